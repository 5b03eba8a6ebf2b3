package ec.com.smx.corpv2.etiquetado.commons.enumeration.impresion;

/**
 * Tipo del documento que se imprime.
 */
public enum ImpresionEnum {
	/** El documento son los bytes de un PDF. */
	PDF
}
