/*
 * Wraps the numeric label code that the PDF prints after "Código:", for example 10 for the sample
 * milk label.
 */
package ec.com.smx.corpv2.etiquetado.modelo.dto.id;

import java.io.Serializable;

/**
 * Identificador de una etiqueta.
 */
public class TagID implements Serializable {

	private Long tagCode;

	public TagID(Long tagCode) {
		this.tagCode = tagCode;
	}

	public Long getTagCode() {
		return tagCode;
	}
}
