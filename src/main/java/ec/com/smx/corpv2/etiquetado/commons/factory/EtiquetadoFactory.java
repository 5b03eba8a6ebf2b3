/*
 * Eagerly built singleton that holds one shared instance of each labeling service, so every caller
 * reuses the same objects. In the shown code neither service keeps per-call fields, so sharing
 * them across requests carries no state between calls.
 */
package ec.com.smx.corpv2.etiquetado.commons.factory;

import ec.com.smx.corpv2.etiquetado.servicio.EtiquetadoArticuloServicio;
import ec.com.smx.corpv2.etiquetado.servicio.ImpresionEtiquetaServicio;

/**
 * Entrega los servicios del etiquetado.
 */
public final class EtiquetadoFactory {

	/**
	 * Created during class initialization, which the JVM runs once, so getInstancia never returns
	 * null.
	 */
	private static final EtiquetadoFactory INSTANCIA = new EtiquetadoFactory();

	private final EtiquetadoArticuloServicio etiquetadoArticuloServicio = new EtiquetadoArticuloServicio();

	private final ImpresionEtiquetaServicio impresionEtiquetaServicio = new ImpresionEtiquetaServicio();

	public static EtiquetadoFactory getInstancia() {
		return INSTANCIA;
	}

	public EtiquetadoArticuloServicio getEtiquetadoArticuloServicio() {
		return etiquetadoArticuloServicio;
	}

	public ImpresionEtiquetaServicio getImpresionEtiquetaServicio() {
		return impresionEtiquetaServicio;
	}
}
