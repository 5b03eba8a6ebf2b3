/*
 * SAL, GRASA and AZUCAR key the nutrient amounts inside the VALORES_ENTRADA map. The other
 * constants key top-level values of the semaphore value map.
 */
package ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo;

import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;

/**
 * Valores de la etiqueta semáforo.
 */
public enum SemaforoParametrosEnum implements IEtiquetadoParametrosEnum {
	SAL, GRASA, AZUCAR, COLOR, DESCRIPCION, MARCA, VALORES_ENTRADA
}
