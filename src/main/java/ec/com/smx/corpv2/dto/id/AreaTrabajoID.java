/*
 * Wraps the work-area code that obtenerImpresoras binds as the second query parameter. It is
 * unboxed to int there, so a null code throws NullPointerException.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;

/**
 * Identificador de un área de trabajo.
 */
public class AreaTrabajoID implements Serializable {

	private Integer codigoAreaTrabajo;

	public AreaTrabajoID(Integer codigoAreaTrabajo) {
		this.codigoAreaTrabajo = codigoAreaTrabajo;
	}

	public Integer getCodigoAreaTrabajo() {
		return codigoAreaTrabajo;
	}
}
