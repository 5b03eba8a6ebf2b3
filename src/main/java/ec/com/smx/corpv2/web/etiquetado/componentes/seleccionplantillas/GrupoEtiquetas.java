/*
 * Wraps the label structures of one tag group and decides which of them get printed. The
 * constructor builds one ImpresionEtiqueta per structure. The owning component may then switch the
 * group into selection mode with a chosen tag code. getEstructurasImprimir reads that state at
 * print time and returns either every structure or only the one whose tag code matches. The static
 * comparator orders groups by their catalog order.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.seleccionplantillas;

import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;
import ec.com.smx.framework.common.util.transformer.GetInvokerTransformer;
import ec.com.smx.framework.util.dto.CatalogValueDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.PredicateUtils;
import org.apache.commons.lang3.BooleanUtils;

public class GrupoEtiquetas implements Serializable {

	private CatalogValueDto grupo;

	private Collection<ImpresionEtiqueta> impresionEtiquetas;

	private Long tagCodeSeleccionado;
	/**
	 * Null is treated as false everywhere it is read; when true, only the structure with
	 * tagCodeSeleccionado is printed.
	 */
	private Boolean grupoSeleccion;

	private Collection<EstructuraEtiquetas> estructurasEtiquetas;

	public GrupoEtiquetas(
			final CatalogValueDto grupo,
			final Collection<EstructuraEtiquetas> estructurasGrupo) {
		// Runs the structure-only constructor first so the wrappers exist, then attaches the
		// catalog group that ORDEN_GRUPO_ORDEN reads when sorting.
		this(estructurasGrupo);
		this.grupo = grupo;
	}

	public GrupoEtiquetas(final Collection<EstructuraEtiquetas> estructurasGrupo) {
		this.estructurasEtiquetas = estructurasGrupo;
		// The loop dereferences estructurasGrupo, so it must not be null. Wrappers are added in
		// the collection's iteration order, and each one preselects its structure's first
		// template.
		this.impresionEtiquetas = new ArrayList<ImpresionEtiqueta>(0);
		ImpresionEtiqueta impresionEtiqueta;
		for (EstructuraEtiquetas estructuraEtiqueta : estructurasGrupo) {
			impresionEtiqueta = new ImpresionEtiqueta(estructuraEtiqueta);
			this.impresionEtiquetas.add(impresionEtiqueta);
		}
	}

	public CatalogValueDto getGrupo() {
		return grupo;
	}

	public void setGrupo(final CatalogValueDto grupo) {
		this.grupo = grupo;
	}

	public Collection<ImpresionEtiqueta> getImpresionEtiquetas() {
		return impresionEtiquetas;
	}

	public Collection<EstructuraEtiquetas> getEstructurasImprimir() {
		Collection<EstructuraEtiquetas> estructurasAImprimir;
		// In selection mode, the structure whose tag.id.tagCode equals tagCodeSeleccionado is
		// looked up reflectively and wrapped in a new one-element list; the match uses equals, so
		// Long 42 matches Long 42.
		if(BooleanUtils.isTrue(grupoSeleccion)) {
			estructurasAImprimir = new ArrayList<EstructuraEtiquetas>(0);
			EstructuraEtiquetas estructuraEtiqueta = (EstructuraEtiquetas)CollectionUtils.find(this.estructurasEtiquetas,
					PredicateUtils.transformedPredicate(
							new GetInvokerTransformer("tag.id.tagCode"),
							PredicateUtils.equalPredicate(tagCodeSeleccionado)
					)
			);
			estructurasAImprimir.add(estructuraEtiqueta);
		} else {
			// Outside selection mode, the group's own collection is returned itself, so changes
			// made by a caller show up in this group.
			estructurasAImprimir = this.estructurasEtiquetas;
		}

		return estructurasAImprimir;
	}

	public Collection<EstructuraEtiquetas> getEstructurasEtiquetas() {
		return estructurasEtiquetas;
	}

	public Long getTagCodeSeleccionado() {
		return tagCodeSeleccionado;
	}

	public void setTagCodeSeleccionado(Long tagCodeSeleccionado) {
		this.tagCodeSeleccionado = tagCodeSeleccionado;
	}

	public Boolean getGrupoSeleccion() {
		// Unboxes safely: null becomes false, so callers can test the result directly in an if.
		return BooleanUtils.isTrue(grupoSeleccion);
	}

	public void setGrupoSeleccion(Boolean grupoSeleccion) {
		this.grupoSeleccion = grupoSeleccion;
	}

	/**
	 * Sorts ascending by the group's catalog order; both groups need a non-null grupo and order.
	 */
	public static final Comparator<GrupoEtiquetas> ORDEN_GRUPO_ORDEN = new Comparator<GrupoEtiquetas>() {
		public int compare(GrupoEtiquetas ge1, GrupoEtiquetas ge2) {
			return ge1.getGrupo().getOrder().compareTo(ge2.getGrupo().getOrder());
		}
	};
}
