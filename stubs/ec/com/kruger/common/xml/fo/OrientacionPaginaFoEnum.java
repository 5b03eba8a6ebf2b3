package ec.com.kruger.common.xml.fo;

/**
 * Stand-in for the outside library's page orientation.
 */
public enum OrientacionPaginaFoEnum {
	PORTRAIT, LANDSCAPE
}
