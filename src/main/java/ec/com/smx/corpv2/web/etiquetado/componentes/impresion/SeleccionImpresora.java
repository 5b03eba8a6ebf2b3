/*
 * Holds a document waiting to be printed, the printers it may go to, the chosen printer and the
 * number of copies, and sends the print job through the print service. Constructors either ask the
 * service for the printers of a printer group and work area, or take a ready-made collection. Host
 * and port come from the web resource bundle unless a constructor or setter replaces them. The
 * expected order is openSeleccionImpresion, which resets the copy count and preselects the default
 * printer, then an optional seleccionarImpresora, then imprimir, which reports the outcome through
 * the JSF message controller.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.impresion;

import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.smx.corpv2.dto.DefinicionGrupoImpresoraDTO;
import ec.com.smx.corpv2.dto.id.AreaTrabajoID;
import ec.com.smx.corpv2.dto.id.GrupoImpresoraID;
import ec.com.smx.corpv2.etiquetado.commons.EtiquetadoLogger;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.impresion.ImpresionEnum;
import ec.com.smx.corpv2.etiquetado.commons.factory.EtiquetadoFactory;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;
import ec.com.smx.corpv2.web.commons.util.EtiWebResources;
import ec.com.smx.framework.jsf.messages.MessagesController;

import java.util.Collection;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.collections.CollectionUtils;

public class SeleccionImpresora implements EtiquetadoLogger {

	ImpresionEnum tipoDocumento;
	Collection<DefinicionGrupoImpresoraDTO> impresorasDisponibles;
	Object documento;
	/**
	 * Set to 1 only by the constructors that look printers up and by openSeleccionImpresion; the
	 * collection-based constructors leave it at 0 until openSeleccionImpresion runs.
	 */
	int numeroImpresiones;
	DefinicionGrupoImpresoraDTO impresoraSelecionada;
	/**
	 * These initializers run on every construction, before any constructor body, including those
	 * that then overwrite them; a missing key throws MissingResourceException and a non-numeric
	 * port throws NumberFormatException from any constructor.
	 */
	String hostServidor = EtiWebResources.getString("ec.com.smx.corpv2.etiquetado.impresion.hostServidor");
	int puertoServidor = EtiWebResources.getInteger("ec.com.smx.corpv2.etiquetado.impresion.puertoServidor");
	OrientacionPaginaFoEnum orientacion;

	public SeleccionImpresora() {
		super();
	}

	public SeleccionImpresora(Object documento, ImpresionEnum tipoDocumento,
			GrupoImpresoraID idGrupoImpresora, AreaTrabajoID idAreaTrabajo, OrientacionPaginaFoEnum orientacion) {
		super();
		this.tipoDocumento = tipoDocumento;
		this.documento = documento;
		obtenerImpresoras(idGrupoImpresora, idAreaTrabajo);
		this.numeroImpresiones = 1;
		this.orientacion = orientacion;
	}
	
	public SeleccionImpresora(Object documento, ImpresionEnum tipoDocumento,
			GrupoImpresoraID idGrupoImpresora, AreaTrabajoID idAreaTrabajo, String hostServidor, int puertoServidor, OrientacionPaginaFoEnum orientacion) {
		super();
		this.tipoDocumento = tipoDocumento;
		this.documento = documento;
		obtenerImpresoras(idGrupoImpresora, idAreaTrabajo);
		this.numeroImpresiones = 1;
		this.hostServidor = hostServidor;
		this.puertoServidor = puertoServidor;
		this.orientacion = orientacion;
	}

	public SeleccionImpresora(Object documento, ImpresionEnum tipoDocumento,
			Collection<DefinicionGrupoImpresoraDTO> impresorasDisponibles, OrientacionPaginaFoEnum orientacion) {
		super();
		this.tipoDocumento = tipoDocumento;
		this.documento = documento;
		this.impresorasDisponibles = impresorasDisponibles;
		this.orientacion = orientacion;
	}

	public SeleccionImpresora(Object documento, ImpresionEnum tipoDocumento,
			Collection<DefinicionGrupoImpresoraDTO> impresorasDisponibles, String hostServidor, int puertoServidor, OrientacionPaginaFoEnum orientacion) {
		super();
		this.tipoDocumento = tipoDocumento;
		this.documento = documento;
		this.impresorasDisponibles = impresorasDisponibles;
		this.hostServidor = hostServidor;
		this.puertoServidor = puertoServidor;
		this.orientacion = orientacion;
	}

	public void obtenerImpresoras(GrupoImpresoraID idGrupoImpresora,
			AreaTrabajoID idAreaTrabajo) {
		// When the service returns null or an empty collection, the current list is kept (null if
		// called from a constructor), so openSeleccionImpresion later reports that no printer is
		// configured.
		Collection<DefinicionGrupoImpresoraDTO> definicionGrupoImpresoraDTOCol =
				EtiquetadoFactory.getInstancia().getImpresionEtiquetaServicio().obtenerImpresoras(
						idGrupoImpresora, idAreaTrabajo);
		if (CollectionUtils.isNotEmpty(definicionGrupoImpresoraDTOCol)) {
			impresorasDisponibles = definicionGrupoImpresoraDTOCol;
		}
	}

	public void imprimir(ActionEvent event) {
		try {
			// With no printer chosen, the service is never called and only an error message is
			// queued.
			if (impresoraSelecionada == null) {
				MessagesController.addError(null, "Debe seleccionar una impresora");
			} else {
				String nombreImpresora = impresoraSelecionada.getDefinicionImpresoraDTO().getNombreImpresora();
				// Sends the stored document with the printer's name, the current host and port,
				// the document type, the copy count and the page orientation.
				EtiquetadoFactory.getInstancia().getImpresionEtiquetaServicio().
					imprimir(documento, nombreImpresora, hostServidor, puertoServidor, tipoDocumento, numeroImpresiones, orientacion);
				MessagesController.addInfo(null, "Impresión correcta");
			}
		} catch (EtiquetadoException ex) {
			// Only EtiquetadoException is turned into a user message here; any other exception
			// from the service propagates to the caller.
			MessagesController.addError(null, ex.getDescripcionError());
		}
	}

	/**
	 * Leaves all state untouched; the next openSeleccionImpresion resets the copy count and the
	 * selection.
	 */
	public void cancelarSeleccionImpresion() {
	}

	public void openSeleccionImpresion() {
		// With a null or empty list, the copy count and the current selection stay as they were
		// and only an error message is added.
		if (CollectionUtils.isNotEmpty(impresorasDisponibles)) {
			numeroImpresiones = 1;
			seleccionImpresoraPorDefault();
		} else {
			MessagesController.addError(null, "No se encuentra configurada ninguna impresora");
		}
	}

	public void seleccionImpresoraPorDefault() {
		// The first printer whose flag is Boolean TRUE wins; a null flag counts as not default.
		// For [A null, B false, C true, D true] the result is C, and if none is flagged the
		// selection is cleared so the user must choose.
		boolean bandera = false;
		for (DefinicionGrupoImpresoraDTO definicionGrupoImpresoraIterator :
				impresorasDisponibles) {
			if (definicionGrupoImpresoraIterator.getEsPorDefecto() != null &&
					definicionGrupoImpresoraIterator.getEsPorDefecto()) {
				impresoraSelecionada = definicionGrupoImpresoraIterator;
				bandera = true;
				break;
			}
		}
		if (!bandera) {
			impresoraSelecionada = null;
		}
	}

	public void seleccionarImpresora(ValueChangeEvent event) {
		// The printer is read from the component attribute "impresoraSeleccion", not from the
		// event's new value; if that attribute is absent the log line below throws
		// NullPointerException.
		this.impresoraSelecionada = (DefinicionGrupoImpresoraDTO) event.getComponent().getAttributes()
				.get("impresoraSeleccion");
		LOG.info("Se ha seleccionado la impresora : " +
				this.impresoraSelecionada.getDefinicionImpresoraDTO().getDescripcionImpresora());
	}

	public ImpresionEnum getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(ImpresionEnum tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Collection<DefinicionGrupoImpresoraDTO> getImpresorasDisponibles() {
		return impresorasDisponibles;
	}

	public void setImpresorasDisponibles(
			Collection<DefinicionGrupoImpresoraDTO> impresorasDisponibles) {
		this.impresorasDisponibles = impresorasDisponibles;
	}

	public Object getDocumento() {
		return documento;
	}

	public void setDocumento(Object documento) {
		this.documento = documento;
	}

	public int getNumeroImpresiones() {
		return numeroImpresiones;
	}

	public void setNumeroImpresiones(int numeroImpresiones) {
		this.numeroImpresiones = numeroImpresiones;
	}

	public DefinicionGrupoImpresoraDTO getImpresoraSelecionada() {
		return impresoraSelecionada;
	}

	public void setImpresoraSelecionada(
			DefinicionGrupoImpresoraDTO impresoraSelecionada) {
		this.impresoraSelecionada = impresoraSelecionada;
	}

	/**
	 * Obtiene el valor de hostServidor
	 *
	 * @return {@link String}
	 */
	public String getHostServidor() {
		return hostServidor;
	}

	/**
	 * fija el valor de hostServidor
	 *
	 */
	public void setHostServidor(String hostServidor) {
		// Takes effect on the next imprimir call, replacing the value read from the resource
		// bundle.
		this.hostServidor = hostServidor;
	}

	/**
	 * Obtiene el valor de puertoServidor
	 *
	 * @return {@link int}
	 */
	public int getPuertoServidor() {
		return puertoServidor;
	}

	/**
	 * fija el valor de puertoServidor
	 *
	 */
	public void setPuertoServidor(int puertoServidor) {
		this.puertoServidor = puertoServidor;
	}
}
