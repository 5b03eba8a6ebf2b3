/*
 * Wraps the string code of a print template, for example "GON" in the controller's sample data.
 */
package ec.com.smx.corpv2.etiquetado.modelo.dto.id;

import java.io.Serializable;

/**
 * Identificador de una plantilla de impresión.
 */
public class PrintConfigurationID implements Serializable {

	private String printCondfigId;

	public PrintConfigurationID(String printCondfigId) {
		this.printCondfigId = printCondfigId;
	}

	public String getPrintCondfigId() {
		return printCondfigId;
	}
}
