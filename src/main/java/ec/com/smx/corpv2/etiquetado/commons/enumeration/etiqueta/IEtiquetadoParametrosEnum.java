package ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta;

/**
 * Llave de los mapas de valores de una etiqueta.
 */
public interface IEtiquetadoParametrosEnum {
}
