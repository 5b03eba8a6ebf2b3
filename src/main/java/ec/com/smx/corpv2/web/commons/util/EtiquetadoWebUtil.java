/*
 * Streams an already-built label file to the browser through the current JSF external context. It
 * then marks the response complete, so JSF renders no page after the download. It has to run
 * inside a JSF request, because it reads FacesContext.getCurrentInstance().
 */
package ec.com.smx.corpv2.web.commons.util;

import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Envía archivos de etiquetas al navegador como respuesta JSF.
 */
public final class EtiquetadoWebUtil {

	private static final EtiquetadoWebUtil INSTANCE = new EtiquetadoWebUtil();

	public static EtiquetadoWebUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Envía el contenido como adjunto "nombre.extension", de tipo pdf o zip, y completa la respuesta.
	 */
	public void descargarArchivoEtiqueta(String nombre, ByteArrayOutputStream baos, String extension) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext externalContext = facesContext.getExternalContext();
		try {
			// Clears any headers and buffered content already queued for this response before the
			// file is written.
			externalContext.responseReset();
			// The extension doubles as the MIME subtype: "pdf" gives application/pdf and "zip"
			// gives application/zip.
			externalContext.setResponseContentType("application/" + extension);
			// Example: nombre "etiquetas" with extension "zip" offers the file etiquetas.zip.
			externalContext.setResponseHeader("Content-Disposition", "attachment; filename=\"" + nombre + "." + extension + "\"");
			baos.writeTo(externalContext.getResponseOutputStream());
		} catch (IOException e) {
			throw new EtiquetadoException("Error al descargar el archivo de etiquetas", e.getMessage());
		}
		// Reached only when writing succeeded. It tells JSF to skip the render phase for this
		// request.
		facesContext.responseComplete();
	}
}
