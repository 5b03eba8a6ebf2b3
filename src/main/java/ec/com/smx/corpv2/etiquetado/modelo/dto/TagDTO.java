/*
 * A label with its catalog group and description. DocumentoEtiquetadoUtil prints the description
 * and the id's code on each PDF. The controller's sample labels share CatalogValueDto instances to
 * mark which labels belong to the same group.
 */
package ec.com.smx.corpv2.etiquetado.modelo.dto;

import ec.com.smx.corpv2.etiquetado.modelo.dto.id.TagID;
import ec.com.smx.framework.util.dto.CatalogValueDto;

import java.io.Serializable;

/**
 * Etiqueta, con el grupo del catálogo al que pertenece.
 */
public class TagDTO implements Serializable {

	private TagID id;

	private CatalogValueDto groupTag;

	private String description;

	public TagDTO(TagID id, CatalogValueDto groupTag, String description) {
		this.id = id;
		this.groupTag = groupTag;
		this.description = description;
	}

	public TagID getId() {
		return id;
	}

	public CatalogValueDto getGroupTag() {
		return groupTag;
	}

	public String getDescription() {
		return description;
	}
}
