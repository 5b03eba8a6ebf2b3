/*
 * Pairs one printer with a flag marking it as the default of its group.
 * ImpresionEtiquetaServicio.obtenerImpresoras builds one per database row, and the
 * printer-selection tests read both values back.
 */
package ec.com.smx.corpv2.dto;

import java.io.Serializable;

/**
 * Una impresora de un grupo de impresoras, y si es la de por defecto.
 */
public class DefinicionGrupoImpresoraDTO implements Serializable {

	private DefinicionImpresoraDTO definicionImpresoraDTO;

	/**
	 * Boxed, but when built by obtenerImpresoras it comes from ResultSet.getBoolean, which gives
	 * false for SQL NULL, so it is never null there.
	 */
	private Boolean esPorDefecto;

	public DefinicionGrupoImpresoraDTO(DefinicionImpresoraDTO definicionImpresoraDTO, Boolean esPorDefecto) {
		this.definicionImpresoraDTO = definicionImpresoraDTO;
		this.esPorDefecto = esPorDefecto;
	}

	public DefinicionImpresoraDTO getDefinicionImpresoraDTO() {
		return definicionImpresoraDTO;
	}

	public Boolean getEsPorDefecto() {
		return esPorDefecto;
	}
}
