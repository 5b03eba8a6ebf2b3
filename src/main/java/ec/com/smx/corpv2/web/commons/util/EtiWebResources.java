package ec.com.smx.corpv2.web.commons.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Clase para obtener propiedades del archivo de <code>ResourceBundle</code> del
 * paquete <code>ec.com.smx.corpv2.web.common.etiquetado.resources</code>
 * 
 */
public class EtiWebResources {	
	
	/**
	 * Loaded once when the class initializes. If the bundle cannot be found, class initialization
	 * fails and every later use of this class fails too.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = 
			ResourceBundle.getBundle("ec.com.smx.corpv2.web.common.etiquetado.resources.CorpWeb-Etiquetado");

    /**
     * <p>Obtener la cadena de caracteres asociada a una propiedad definida en
     * el paquete
     * <code>ec.com.smx.corpv2.web.common.etiquetado.resources.CorpWeb-Etiquetado</code>
     * <p>
     * 
     * @param key Llave para consultar el valor de una propiedad
     * @return Una representación en de la cadena del valor de la propiedad
     * requerida
     * @throws MissingResourceException si no existe el dato requerido
     */
    public static String getString(String key) throws MissingResourceException {
        return RESOURCE_BUNDLE.getString(key);
    }

    /**
     * <p>Obtener el valor entero de una
     * cadena de texto de una propiedad definida en el paquete
     * <code>ec.com.smx.corpv2.web.common.etiquetado.resources.CorpWeb-Etiquetado
     * </code>
     * <p>
     * 
     * @param key Llave para consultar el valor de una propiedad
     * @return El valor entero de la propiedad requerida
     * @throws MissingResourceException si no existe el dato requerido
     */
    public static Integer getInteger(String key) throws MissingResourceException {
        // Throws NumberFormatException, not MissingResourceException, when the value is not a
        // decimal integer. Surrounding spaces are not trimmed, so "12" gives 12 but " 12" fails.
        return Integer.valueOf(RESOURCE_BUNDLE.getString(key));
    }
    
    /**
     * <p>Obtener el valor entero largo de una
     * cadena de texto de una propiedad definida en el paquete
     * <code>ec.com.smx.corpv2.web.common.etiquetado.resources.CorpWeb-Etiquetado
     * </code>
     * <p>
     * 
     * @param key Llave para consultar el valor de una propiedad
     * @return El valor entero largo de la propiedad requerida
     * @throws MissingResourceException si no existe el dato requerido
     */
    public static Long getLong(String key) throws MissingResourceException {
        // Same parsing rule as getInteger: the value must be a plain decimal long with no
        // surrounding spaces.
        return Long.valueOf(RESOURCE_BUNDLE.getString(key));
    }
   
	
}
