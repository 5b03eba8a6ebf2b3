/*
 * A print template: its identifier plus the description that DocumentoEtiquetadoUtil writes on the
 * PDF's "Plantilla:" line when this template is the selected one.
 */
package ec.com.smx.corpv2.etiquetado.modelo.dto;

import ec.com.smx.corpv2.etiquetado.modelo.dto.id.PrintConfigurationID;

import java.io.Serializable;

/**
 * Plantilla de impresión de una etiqueta.
 */
public class PrintConfigurationDTO implements Serializable {

	private PrintConfigurationID id;

	private String description;

	public PrintConfigurationDTO(PrintConfigurationID id, String description) {
		this.id = id;
		this.description = description;
	}

	public PrintConfigurationID getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
