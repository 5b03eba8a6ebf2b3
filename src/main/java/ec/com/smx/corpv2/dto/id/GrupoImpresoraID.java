/*
 * Wraps the printer-group code that obtenerImpresoras binds as the first query parameter. It is
 * unboxed to int there, so the code must not be null.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;

/**
 * Identificador de un grupo de impresoras.
 */
public class GrupoImpresoraID implements Serializable {

	private Integer codigoGrupoImpresora;

	public GrupoImpresoraID(Integer codigoGrupoImpresora) {
		this.codigoGrupoImpresora = codigoGrupoImpresora;
	}

	public Integer getCodigoGrupoImpresora() {
		return codigoGrupoImpresora;
	}
}
