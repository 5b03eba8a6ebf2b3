package ec.com.smx.corpv2.web.etiquetado.componentes.articulos.semaforo;

import ec.com.smx.corpv2.etiquetado.commons.EtiquetadoLogger;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.ColorTagEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo.SemaforoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.factory.EtiquetadoFactory;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Returns a traffic-light label as a PNG image. GET and POST are handled the same way, and all
 * values come from the request path.
 */
public class SemaforoArticuloServlet extends HttpServlet implements EtiquetadoLogger {

    private static final long serialVersionUID = 1L;

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param req servlet request
     * @param res servlet response
     * @throws javax.servlet.ServletException
     */
    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException{
        doRequest(req, res);
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param req servlet request
     * @param res servlet response
     * @throws javax.servlet.ServletException
     */
    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException {
        doRequest(req, res);
    }

    /**
     * Servlet Etiqueta
     *
     * @param request
     * @param response
     * @throws EtiquetadoException
     */
    private void doRequest(HttpServletRequest request, HttpServletResponse response) throws EtiquetadoException {
        try {
            // Takes the path after the servlet mapping, e.g. "/10:20:30:BLANCO:Leche:Marca", and
            // splits it on ":" into six fields. The description and brand are URL-encoded, so they
            // may hold a colon once decoded. A null path, fewer than six fields or a non-numeric
            // amount ends up in the catch below.
            String[] stringUrlParametros = request.getPathInfo().substring(1).split(":");
            // LinkedHashMap keeps SAL, GRASA and AZUCAR in insertion order.
            Map<SemaforoParametrosEnum, Integer> valores = new LinkedHashMap<>(0);

            valores.put(SemaforoParametrosEnum.SAL, Integer.valueOf(stringUrlParametros[0]));
            valores.put(SemaforoParametrosEnum.GRASA, Integer.valueOf(stringUrlParametros[1]));
            valores.put(SemaforoParametrosEnum.AZUCAR, Integer.valueOf(stringUrlParametros[2]));

            Map<IEtiquetadoParametrosEnum, Object> valoresSemaforo = new HashMap<>();
            // Only the exact text "BLANCO" gives white. Any other value, including other letter
            // case, gives gray.
            if (stringUrlParametros[3].equals("BLANCO")) {
                valoresSemaforo.put(SemaforoParametrosEnum.COLOR, ColorTagEnum.WHITE);
            } else {
                valoresSemaforo.put(SemaforoParametrosEnum.COLOR, ColorTagEnum.GRAY);
            }
            valoresSemaforo.put(SemaforoParametrosEnum.DESCRIPCION, URLDecoder.decode(stringUrlParametros[4], StandardCharsets.UTF_8));
            valoresSemaforo.put(SemaforoParametrosEnum.MARCA, URLDecoder.decode(stringUrlParametros[5], StandardCharsets.UTF_8));
            valoresSemaforo.put(SemaforoParametrosEnum.VALORES_ENTRADA, valores);

            // The image size is fixed at 5 here. The component's tamanioImangenSemaforo is not
            // sent in the URL.
            byte[] imagenSemaforo = EtiquetadoFactory.getInstancia().getEtiquetadoArticuloServicio().generarEtiquetaSemaforo(valoresSemaforo, 5d);

            // Headers are set before the body is written, so they go out with the first bytes of
            // the response.
            response.setHeader("Content-Type", "image/png");
            response.setHeader("Content-Disposition", "inline; filename=\"semaforo.png\"");
            BufferedOutputStream output = null;
            try {
                // Cargo el stream de salida
                output = new BufferedOutputStream(response.getOutputStream());
                // Grabo la imagen *.png
                output.write(imagenSemaforo);
            } finally {
                // Cierro todo los streams
                if (output != null) {
                    try {
                        // Closing flushes the buffered image. A failure here is only logged, so
                        // the request still counts as handled.
                        output.close();
                    } catch (IOException i) {
                        LOG.error("Error al llamar el servlet del semaforo");
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is logged and rethrown as EtiquetadoException. Only e.getMessage() is
            // passed on; the original exception object is not.
            LOG.error("Error al ejecutar servlet para la etiqueta semáforo");
            throw new EtiquetadoException("Error al ejecutar servlet para la etiqueta semáforo", e.getMessage());
        }
    }
}
