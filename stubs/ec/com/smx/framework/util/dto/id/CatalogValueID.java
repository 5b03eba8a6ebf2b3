package ec.com.smx.framework.util.dto.id;

import java.io.Serializable;

/**
 * Stand-in for the framework's catalog value id: the value's code.
 */
public class CatalogValueID implements Serializable {

	private String codeCatalogValue;

	public CatalogValueID(String codeCatalogValue) {
		this.codeCatalogValue = codeCatalogValue;
	}

	public String getCodeCatalogValue() {
		return codeCatalogValue;
	}
}
