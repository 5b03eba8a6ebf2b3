/*
 * Carries one label from template selection into PDF generation: the candidate templates, the
 * chosen one, and the base name of its file. Only plantillaSeleccion can change after
 * construction. It starts null, and DocumentoEtiquetadoUtil leaves out the template line while it
 * stays null.
 */
package ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean;

import ec.com.smx.corpv2.etiquetado.modelo.dto.PrintConfigurationDTO;
import ec.com.smx.corpv2.etiquetado.modelo.dto.TagDTO;

import java.io.Serializable;
import java.util.Collection;

/**
 * Una etiqueta por imprimir, con las plantillas entre las que se elige y la elegida.
 */
public class EstructuraEtiquetas implements Serializable {

	private TagDTO tag;

	private Collection<PrintConfigurationDTO> listaPlantillas;

	/**
	 * Null until setPlantillaSeleccion is called. The setter does not check membership, so the
	 * value need not be one of listaPlantillas.
	 */
	private PrintConfigurationDTO plantillaSeleccion;

	/** Verdadero cuando su grupo es de selección: de él se imprime una sola etiqueta. */
	private Boolean grupoEtiquetas;

	/**
	 * Base name without extension; generarArchivosPdfZip appends ".pdf". Two structures with the
	 * same name therefore give duplicate zip entries, which ZipOutputStream rejects with a
	 * ZipException that ends up as an EtiquetadoException.
	 */
	private String nombreArchivo;

	public EstructuraEtiquetas(TagDTO tag, Collection<PrintConfigurationDTO> listaPlantillas,
			Boolean grupoEtiquetas, String nombreArchivo) {
		this.tag = tag;
		this.listaPlantillas = listaPlantillas;
		this.grupoEtiquetas = grupoEtiquetas;
		this.nombreArchivo = nombreArchivo;
	}

	public TagDTO getTag() {
		return tag;
	}

	public Collection<PrintConfigurationDTO> getListaPlantillas() {
		return listaPlantillas;
	}

	public PrintConfigurationDTO getPlantillaSeleccion() {
		return plantillaSeleccion;
	}

	public void setPlantillaSeleccion(PrintConfigurationDTO plantillaSeleccion) {
		this.plantillaSeleccion = plantillaSeleccion;
	}

	public Boolean getGrupoEtiquetas() {
		return grupoEtiquetas;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}
}
