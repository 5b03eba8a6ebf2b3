/*
 * Installs a Mockito FacesContext, whose getExternalContext returns a mock ExternalContext, as the
 * current JSF context. Code calling FacesContext.getCurrentInstance() then sees the mock, and
 * tests can verify messages added to it. It extends FacesContext only to reach the protected
 * static setCurrentInstance.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Pone un FacesContext simulado, con su ExternalContext, como el contexto JSF actual.
 */
public abstract class ContextoJsfPrueba extends FacesContext {

	public static FacesContext simular() {
		FacesContext contexto = mock(FacesContext.class);
		when(contexto.getExternalContext()).thenReturn(mock(ExternalContext.class));
		// The current instance is held per thread and stays set after the test, until the next
		// call replaces it.
		setCurrentInstance(contexto);
		return contexto;
	}
}
