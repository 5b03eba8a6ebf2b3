/*
 * Background choices for a label. EtiquetadoArticuloServicio paints white only for WHITE and light
 * gray for anything else.
 */
package ec.com.smx.corpv2.etiquetado.commons.enumeration;

/**
 * Color de fondo de una etiqueta.
 */
public enum ColorTagEnum {
	WHITE("BLANCO"), GRAY("GRIS");

	private final String value;

	ColorTagEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
