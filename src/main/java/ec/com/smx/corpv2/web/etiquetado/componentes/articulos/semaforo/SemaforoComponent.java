package ec.com.smx.corpv2.web.etiquetado.componentes.articulos.semaforo;

import ec.com.smx.corpv2.etiquetado.commons.EtiquetadoLogger;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.ColorTagEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo.SemaforoParametrosEnum;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the traffic-light values and builds the relative URL that SemaforoArticuloServlet parses
 * back into the same values.
 */
public class SemaforoComponent implements EtiquetadoLogger {

    private Map<IEtiquetadoParametrosEnum, Object> valoresSemaforo;
    private Double tamanioImangenSemaforo;
    private String urlImage;

    /**
     * Método constructor
     */
    public SemaforoComponent(Map<IEtiquetadoParametrosEnum, Object> valoresSemaforo, Double tamanioImangenSemaforo) {
        
        this.valoresSemaforo = valoresSemaforo;
        this.tamanioImangenSemaforo = tamanioImangenSemaforo;
        
        // The URL is built during construction. setValoresSemaforo does not rebuild it, so call
        // armarUrlServlet again after changing the values. The method is final so a subclass
        // cannot change what runs inside the constructor.
        armarUrlServlet();
    }

    /**
     * Arma la ruta del servlet del semaforo con los valores separados por ":"
     */
    public final void armarUrlServlet() {
        StringBuilder urlImg = new StringBuilder();

        // VALORES_ENTRADA must hold a HashMap or a subclass such as LinkedHashMap, or this cast
        // throws ClassCastException.
        Map<SemaforoParametrosEnum, Integer> valores = (HashMap<SemaforoParametrosEnum, Integer>) valoresSemaforo.get(SemaforoParametrosEnum.VALORES_ENTRADA);

        // The field order must match the servlet's indexes 0 to 5: sal, grasa, azucar, color,
        // descripcion, marca, e.g. "semaforo/10:20:30:<color>:Leche:Marca". A missing entry is
        // written as "null".
        urlImg.append("semaforo/");
        urlImg.append(valores.get(SemaforoParametrosEnum.SAL));
        urlImg.append(":");
        urlImg.append(valores.get(SemaforoParametrosEnum.GRASA));
        urlImg.append(":");
        urlImg.append(valores.get(SemaforoParametrosEnum.AZUCAR));
        urlImg.append(":");
        // COLOR must be a ColorTagEnum. The servlet picks white only when this text equals
        // "BLANCO".
        urlImg.append(((ColorTagEnum) valoresSemaforo.get(SemaforoParametrosEnum.COLOR)).getValue());
        urlImg.append(":");
        // The description and brand are URL-encoded twice, so they may hold ":", "/", "?", "#" or
        // "%": the container decodes the path once before the servlet splits it, and the servlet
        // decodes each of them once more.
        urlImg.append(URLEncoder.encode(URLEncoder.encode(String.valueOf(valoresSemaforo.get(SemaforoParametrosEnum.DESCRIPCION)), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
        urlImg.append(":");
        urlImg.append(URLEncoder.encode(URLEncoder.encode(String.valueOf(valoresSemaforo.get(SemaforoParametrosEnum.MARCA)), StandardCharsets.UTF_8), StandardCharsets.UTF_8));

        urlImage = urlImg.toString();
    }

    /**
     * Obtiene el valor de valoresSemaforo
     *
     * @return {@link Map<IEtiquetadoParametrosEnum, Object>}
     */
    public Map<IEtiquetadoParametrosEnum, Object> getValoresSemaforo() {
        return valoresSemaforo;
    }

    /**
     * fija el valor de valoresSemaforo
     *
     */
    public void setValoresSemaforo(Map<IEtiquetadoParametrosEnum, Object> valoresSemaforo) {
        this.valoresSemaforo = valoresSemaforo;
    }

    /**
     * Obtiene el valor de tamanioImangenSemaforo
     *
     * @return {@link Double}
     */
    public Double getTamanioImangenSemaforo() {
        return tamanioImangenSemaforo;
    }

    /**
     * fija el valor de tamanioImangenSemaforo
     *
     */
    public void setTamanioImangenSemaforo(Double tamanioImangenSemaforo) {
        this.tamanioImangenSemaforo = tamanioImangenSemaforo;
    }

    /**
     * Obtiene el valor de urlImage
     *
     * @return {@link String}
     */
    public String getUrlImage() {
        return urlImage;
    }

    /**
     * fija el valor de urlImage
     *
     */
    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
