/*
 * Unchecked exception with two texts. The message is meant for logs. descripcionError is the
 * detail that the services fill from the underlying IOException or SQLException message.
 */
package ec.com.smx.corpv2.etiquetado.exception;

/**
 * Error del etiquetado, con la descripción que se muestra al usuario.
 */
public class EtiquetadoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the wrapped cause had no message.
	 */
	private final String descripcionError;

	public EtiquetadoException(String mensaje, String descripcionError) {
		super(mensaje);
		this.descripcionError = descripcionError;
	}

	public String getDescripcionError() {
		return descripcionError;
	}
}
