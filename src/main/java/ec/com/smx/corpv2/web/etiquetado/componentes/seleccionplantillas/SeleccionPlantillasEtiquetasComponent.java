/*
 * Groups label structures by their tag group, sorts the groups by catalog order, and lets the user
 * pick a tag per group and download the result as one PDF or a ZIP. Setting the structures,
 * through the constructor or the setter, rebuilds and re-sorts gruposEtiquetas.
 * seleccionarTagGrupoListener changes a group's chosen tag from the UI string
 * idGrupoIdEtiquetaSeleccionada. descargarArchivoEtiquetadoActionListener collects each group's
 * printable structures, builds the file and sends it.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.seleccionplantillas;

import ec.com.smx.corpv2.etiquetado.commons.EtiquetadoLogger;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;
import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;
import ec.com.smx.corpv2.etiquetado.util.documento.DocumentoEtiquetadoUtil;
import ec.com.smx.corpv2.web.commons.util.EtiquetadoWebUtil;
import ec.com.smx.framework.common.util.transformer.GetInvokerTransformer;
import ec.com.smx.framework.jsf.messages.MessagesController;
import ec.com.smx.framework.util.dto.CatalogValueDto;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.event.ActionEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.PredicateUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang3.BooleanUtils;

public class SeleccionPlantillasEtiquetasComponent implements EtiquetadoLogger, Serializable {

	/**
	 * Stays null after the no-arg constructor until setEstructurasEtiqueta is called.
	 */
	private List<GrupoEtiquetas> gruposEtiquetas;

	private Collection<EstructuraEtiquetas> estructurasEtiqueta;

	private String idGrupoIdEtiquetaSeleccionada;

	public SeleccionPlantillasEtiquetasComponent() {

	}

	public SeleccionPlantillasEtiquetasComponent(
			final Collection<EstructuraEtiquetas> estructurasEtiqueta) {
		this.estructurasEtiqueta = estructurasEtiqueta;
		// The cast holds because formarGrupos builds an ArrayList.
		this.gruposEtiquetas = (List<GrupoEtiquetas>) this.formarGrupos(estructurasEtiqueta);
		Collections.sort(this.gruposEtiquetas, GrupoEtiquetas.ORDEN_GRUPO_ORDEN);
	}

	private Collection<GrupoEtiquetas> formarGrupos(
			final Collection<EstructuraEtiquetas> estructurasEtiqueta) {

		// The HashSet removes duplicate group catalog values by equals/hashCode, and its iteration
		// order is unspecified, which is why callers sort afterwards.
		Set<CatalogValueDto> grupos = new HashSet<CatalogValueDto>(0);
		Collection<CatalogValueDto> aux = CollectionUtils.collect(estructurasEtiqueta,
				new Transformer() {
					@Override
					public Object transform(Object obj) {
						EstructuraEtiquetas estructuraEtiquetas = (EstructuraEtiquetas)obj;
						return estructuraEtiquetas.getTag().getGroupTag();
					}
		});

		grupos.addAll(aux);

		Collection<GrupoEtiquetas> gruposEtiquetas = new ArrayList<GrupoEtiquetas>(0);
		for (CatalogValueDto grupo : grupos) {
			 // Membership is decided by codeCatalogValue. For example, structures A and B with
			 // group code G1 and C with G2 give two groups, G1 holding [A, B].
			 Collection<EstructuraEtiquetas> etiquetasGrupo = CollectionUtils.select(estructurasEtiqueta,
					PredicateUtils.transformedPredicate(
							new GetInvokerTransformer("tag.groupTag.id.codeCatalogValue"),
							PredicateUtils.equalPredicate(grupo.getId().getCodeCatalogValue())
					));
			GrupoEtiquetas grupoEtiquetas = new GrupoEtiquetas(grupo, etiquetasGrupo);
			// Only the first structure's flag decides selection mode for the whole group; its tag
			// code becomes the initial choice.
			if(CollectionUtils.isNotEmpty(etiquetasGrupo) && BooleanUtils.isTrue(etiquetasGrupo.iterator().next().getGrupoEtiquetas())) {
				grupoEtiquetas.setGrupoSeleccion(Boolean.TRUE);
				// getEstructurasEtiquetas is the same etiquetasGrupo collection, so this reads the
				// same first structure checked above.
				grupoEtiquetas.setTagCodeSeleccionado(grupoEtiquetas.getEstructurasEtiquetas().iterator().next().getTag().getId().getTagCode());
			}
			gruposEtiquetas.add(grupoEtiquetas);
		}

		return gruposEtiquetas;
	}

	public void descargarArchivoEtiquetadoActionListener() {
		try {
			Collection<EstructuraEtiquetas> estructurasEtiquetaImprimir = new ArrayList<EstructuraEtiquetas>(0);
			estructurasEtiquetaImprimir.addAll(this.filtrarEtiquetasAImprimir());
			// The file is generated before the emptiness check, so an empty selection still calls
			// the generator but downloads nothing.
			ByteArrayOutputStream baos = DocumentoEtiquetadoUtil.getInstancia().generarArchivosPdfZip(estructurasEtiquetaImprimir);
			if(CollectionUtils.isNotEmpty(estructurasEtiquetaImprimir)) {
				// Two or more structures give a ZIP named etiquetasComprimidas; exactly one gives
				// a PDF named after that structure. For example, a selection-mode group
				// contributing 1 structure plus a normal group of 1 makes 2, so a ZIP.
				if(estructurasEtiquetaImprimir.size() > 1) {
					EtiquetadoWebUtil.getInstance().descargarArchivoEtiqueta("etiquetasComprimidas", baos, "zip");
				} else {
					EtiquetadoWebUtil.getInstance().descargarArchivoEtiqueta(estructurasEtiquetaImprimir.iterator().next().getNombreArchivo(), baos, "pdf");
				}
			}
			// getEstructurasImprimir is called again here only to log each selected template after
			// the download.
			for (GrupoEtiquetas grupo : this.getGruposEtiquetas()) {
				for (EstructuraEtiquetas estructura : grupo.getEstructurasImprimir()) {
					// getEstructurasImprimir can yield null in selection mode, and a structure with an
					// empty template list has no template selected.
					if(estructura != null && estructura.getPlantillaSeleccion() != null) {
						LOG.info("Plantilla seleccionada: " + estructura.getPlantillaSeleccion().getId().getPrintCondfigId());
					}
				}
			}

		} catch (EtiquetadoException e) {
			// Generation or download failures of this type become a user-visible error message;
			// other exceptions propagate.
			MessagesController.addError(null, e.getMessage());
		}
	}

	/**
	 * For example, "G1,42" finds the group whose code equals "G1" and, only if it is in selection
	 * mode, sets tag code 42; groups not in selection mode ignore the choice. A non-numeric second
	 * part makes Long.valueOf throw.
	 */
	public void seleccionarTagGrupoListener(final ActionEvent event) {
		// Formato esperado: "codigoGrupo,tagCode"
		String[] ids = idGrupoIdEtiquetaSeleccionada.split(",");
		
		GrupoEtiquetas grupoEtiquetas =  
				(GrupoEtiquetas)CollectionUtils.find(this.gruposEtiquetas,
						PredicateUtils.transformedPredicate(
							new GetInvokerTransformer("grupo.id.codeCatalogValue"),
							PredicateUtils.equalPredicate(ids[0])));
		if(grupoEtiquetas.getGrupoSeleccion()) {
			grupoEtiquetas.setTagCodeSeleccionado(Long.valueOf(ids[1]));
		}
	}

	private Collection<EstructuraEtiquetas> filtrarEtiquetasAImprimir() {
		Collection<EstructuraEtiquetas> etiquetasImprimir = new ArrayList<EstructuraEtiquetas>(0);
		Collection<EstructuraEtiquetas> etiquetasImprimirAux;
		for (GrupoEtiquetas grupoEtiquetas : this.gruposEtiquetas) {
			// Dropping nulls removes the entry a selection-mode group yields when no structure
			// matches its tag code.
			etiquetasImprimirAux = CollectionUtils.select(grupoEtiquetas.getEstructurasImprimir(), PredicateUtils.notNullPredicate());
			if(CollectionUtils.isNotEmpty(etiquetasImprimirAux)) {
				etiquetasImprimir.addAll(etiquetasImprimirAux);
			}
		}
		
		return etiquetasImprimir;
	}
	
	public List<GrupoEtiquetas> getGruposEtiquetas() {
		return gruposEtiquetas;
	}

	public Collection<EstructuraEtiquetas> getEstructurasEtiqueta() {
		return estructurasEtiqueta;
	}

	public void setEstructurasEtiqueta(final Collection<EstructuraEtiquetas> estructurasEtiqueta) {
		this.estructurasEtiqueta = estructurasEtiqueta;
		// Rebuilding discards any per-group tag or template choices made on the previous groups.
		this.gruposEtiquetas = (List<GrupoEtiquetas>) formarGrupos(estructurasEtiqueta);
		Collections.sort(this.gruposEtiquetas, GrupoEtiquetas.ORDEN_GRUPO_ORDEN);
	}

	public String getIdGrupoIdEtiquetaSeleccionada() {
		return idGrupoIdEtiquetaSeleccionada;
	}

	public void setIdGrupoIdEtiquetaSeleccionada(
			final String idGrupoIdEtiquetaSeleccionada) {
		this.idGrupoIdEtiquetaSeleccionada = idGrupoIdEtiquetaSeleccionada;
	}
}
