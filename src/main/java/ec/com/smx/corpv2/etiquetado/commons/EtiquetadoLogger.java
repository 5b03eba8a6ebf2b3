/*
 * Shares one logger named "etiquetado" with every implementing class through an interface
 * constant.
 */
package ec.com.smx.corpv2.etiquetado.commons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Da el log del etiquetado a las clases que lo implementan.
 */
public interface EtiquetadoLogger {

	Logger LOG = LoggerFactory.getLogger("etiquetado");
}
