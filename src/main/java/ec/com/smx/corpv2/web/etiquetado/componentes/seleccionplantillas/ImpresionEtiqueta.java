/*
 * Pairs one label structure with the id of its chosen print template, so a view can bind a plain
 * string while the structure keeps the template object. The constructor preselects the first
 * template. seleccionarConfiguracionListener later maps the current plantillaId back to the
 * matching template in the structure's list.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.seleccionplantillas;

import ec.com.smx.corpv2.etiquetado.commons.EtiquetadoLogger;
import ec.com.smx.corpv2.etiquetado.modelo.dto.PrintConfigurationDTO;
import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;
import ec.com.smx.framework.common.util.transformer.GetInvokerTransformer;

import java.io.Serializable;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.PredicateUtils;

public class ImpresionEtiqueta implements Serializable {

	private EstructuraEtiquetas estructuraEtiqueta;
	
	private String plantillaId;

	public ImpresionEtiqueta(final EstructuraEtiquetas estructuraEtiqueta) {
		this.estructuraEtiqueta = estructuraEtiqueta;
		// With an empty template list, nothing is selected and plantillaId stays null. Each
		// iterator() call starts afresh, so both lines take the same first element.
		if(this.estructuraEtiqueta.getListaPlantillas().size() > 0){
			this.estructuraEtiqueta.setPlantillaSeleccion(this.estructuraEtiqueta.getListaPlantillas().iterator().next());
			plantillaId = this.estructuraEtiqueta.getListaPlantillas().iterator().next().getId().getPrintCondfigId();
		}
	}

	/**
	 * The log shows the selection held before this call. If no template in the list has the
	 * current plantillaId, the selection becomes null.
	 */
	public void seleccionarConfiguracionListener() {
		EtiquetadoLogger.LOG.info("Id plantilla seleccionada: " + estructuraEtiqueta.getPlantillaSeleccion().getId().getPrintCondfigId());
		PrintConfigurationDTO printConfiguration = 
			(PrintConfigurationDTO)CollectionUtils.find(estructuraEtiqueta.getListaPlantillas(), 
					PredicateUtils.transformedPredicate(
								new GetInvokerTransformer("id.printCondfigId"), 
								PredicateUtils.equalPredicate(plantillaId)));
		
		this.estructuraEtiqueta.setPlantillaSeleccion(printConfiguration);
	}

	public EstructuraEtiquetas getEstructuraEtiqueta() {
		return estructuraEtiqueta;
	}

	public void setEstructuraEtiqueta(final EstructuraEtiquetas estructuraEtiqueta) {
		this.estructuraEtiqueta = estructuraEtiqueta;
	}

	public String getPlantillaId() {
		return plantillaId;
	}

	public void setPlantillaId(final String plantillaId) {
		this.plantillaId = plantillaId;
	}
}
