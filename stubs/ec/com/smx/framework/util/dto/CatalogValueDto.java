package ec.com.smx.framework.util.dto;

import ec.com.smx.framework.util.dto.id.CatalogValueID;

import java.io.Serializable;

/**
 * Stand-in for the framework's catalog value: a code, its order and its name. Two are equal when
 * their codes are.
 */
public class CatalogValueDto implements Serializable {

	private CatalogValueID id;

	private Integer order;

	private String name;

	public CatalogValueDto(CatalogValueID id, Integer order, String name) {
		this.id = id;
		this.order = order;
		this.name = name;
	}

	public CatalogValueID getId() {
		return id;
	}

	public Integer getOrder() {
		return order;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CatalogValueDto
				&& id.getCodeCatalogValue().equals(((CatalogValueDto) obj).id.getCodeCatalogValue());
	}

	@Override
	public int hashCode() {
		return id.getCodeCatalogValue().hashCode();
	}
}
