/*
 * Holds a printer's name and description as read from the database. The name is the printer value
 * the tests expect to find in the print job header.
 */
package ec.com.smx.corpv2.dto;

import java.io.Serializable;

/**
 * Una impresora.
 */
public class DefinicionImpresoraDTO implements Serializable {

	private String nombreImpresora;

	private String descripcionImpresora;

	public DefinicionImpresoraDTO(String nombreImpresora, String descripcionImpresora) {
		this.nombreImpresora = nombreImpresora;
		this.descripcionImpresora = descripcionImpresora;
	}

	public String getNombreImpresora() {
		return nombreImpresora;
	}

	public String getDescripcionImpresora() {
		return descripcionImpresora;
	}
}
