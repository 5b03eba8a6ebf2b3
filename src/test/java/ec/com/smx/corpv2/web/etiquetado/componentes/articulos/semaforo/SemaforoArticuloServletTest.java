/*
 * Exercises the semaphore servlet end to end. It builds the image URL from SemaforoComponent, cuts
 * it down to the path a container would pass, runs doGet on a mocked request and response, and
 * decodes the PNG that was written. The pixel checks read the background and each bar's color.
 * Further tests require bad paths to raise EtiquetadoException and require text containing colons
 * or slashes to survive the URL round trip byte for byte.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.articulos.semaforo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import ec.com.smx.corpv2.etiquetado.commons.enumeration.ColorTagEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo.SemaforoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.factory.EtiquetadoFactory;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class SemaforoArticuloServletTest {

	/**
	 * These must equal the colors EtiquetadoArticuloServicio uses for BAJO, MEDIO and ALTO.
	 */
	private static final int VERDE = new Color(0, 150, 60).getRGB(), AMARILLO = new Color(255, 200, 0).getRGB(),
			ROJO = new Color(220, 0, 0).getRGB();

	@Test
	public void laImagenDeLaUrlDelComponenteMuestraNivelesYFondo() throws Exception {
		// SAL 10 is at most 120, so green. GRASA 20 meets the inclusive high limit 20, so red.
		// AZUCAR 30 is at least 15, so red.
		BufferedImage imagen = dibujar(urlComponente(10, 20, 30, ColorTagEnum.WHITE));
		// Pixel (2, 2) lies inside the 15-pixel top margin at size 5, so it shows the background.
		assertEquals(Color.WHITE.getRGB(), imagen.getRGB(2, 2));
		assertEquals(VERDE, barra(imagen, 0));
		assertEquals(ROJO, barra(imagen, 1));
		assertEquals(ROJO, barra(imagen, 2));

		// The controller's sample amounts on gray: red, yellow, green.
		imagen = dibujar(urlComponente(700, 10, 2, ColorTagEnum.GRAY));
		assertEquals(Color.LIGHT_GRAY.getRGB(), imagen.getRGB(2, 2));
		assertEquals(ROJO, barra(imagen, 0));
		assertEquals(AMARILLO, barra(imagen, 1));
		assertEquals(VERDE, barra(imagen, 2));
	}

	@Test
	public void unaRutaIncompletaONoNumericaFalla() {
		// Expects a path with only the three amounts, and one whose salt is not a number, to be
		// rejected.
		assertThrows(EtiquetadoException.class, () -> dibujar("/10:20:30"));
		assertThrows(EtiquetadoException.class, () -> dibujar("/diez:20:30:BLANCO:Leche:Marca"));
	}

	@Test
	public void laDescripcionYLaMarcaConDosPuntosOBarrasLleganEnteras() throws Exception {
		Map<IEtiquetadoParametrosEnum, Object> valores = valores(10, 20, 30, ColorTagEnum.WHITE, "Yogur:fresa", "Marca/Sur");
		// The expected bytes come straight from the service at size 5, so equality shows the
		// servlet recovered exactly the same values.
		byte[] esperada = EtiquetadoFactory.getInstancia().getEtiquetadoArticuloServicio().generarEtiquetaSemaforo(valores, 5d);
		assertArrayEquals(esperada, responder(urlComponente(valores)));
	}

	private static String urlComponente(int sal, int grasa, int azucar, ColorTagEnum color) throws Exception {
		return urlComponente(valores(sal, grasa, azucar, color, "Leche", "Marca"));
	}

	/** La ruta que el servlet recibe: el contenedor decodifica una vez la URL del componente. */
	private static String urlComponente(Map<IEtiquetadoParametrosEnum, Object> valores) throws Exception {
		// The URI's getPath decodes percent escapes once. The test assumes the path begins with
		// "semaforo" and keeps what follows as the path info.
		return new URI(new SemaforoComponent(valores, 5d).getUrlImage()).getPath().substring("semaforo".length());
	}

	private static Map<IEtiquetadoParametrosEnum, Object> valores(int sal, int grasa, int azucar, ColorTagEnum color,
			String descripcion, String marca) {
		// Insertion order fixes bar indexes 0, 1 and 2 as SAL, GRASA and AZUCAR.
		Map<SemaforoParametrosEnum, Integer> cantidades = new LinkedHashMap<>();
		cantidades.put(SemaforoParametrosEnum.SAL, sal);
		cantidades.put(SemaforoParametrosEnum.GRASA, grasa);
		cantidades.put(SemaforoParametrosEnum.AZUCAR, azucar);
		Map<IEtiquetadoParametrosEnum, Object> valores = new HashMap<>();
		valores.put(SemaforoParametrosEnum.VALORES_ENTRADA, cantidades);
		valores.put(SemaforoParametrosEnum.COLOR, color);
		valores.put(SemaforoParametrosEnum.DESCRIPCION, descripcion);
		valores.put(SemaforoParametrosEnum.MARCA, marca);
		return valores;
	}

	/** Color de la barra i, en su esquina, lejos del texto: el servlet dibuja en tamaño 5. */
	private static int barra(BufferedImage imagen, int i) {
		// Bar i starts at 3 + 15 × i units with its left edge at 3. Point (4, 4 + 15 × i) is one
		// unit inside its top-left corner, far from the centered text. For i = 1 that is pixel
		// (20, 95).
		return imagen.getRGB(4 * 5, (4 + i * 15) * 5);
	}

	private static BufferedImage dibujar(String ruta) throws Exception {
		// ImageIO.read returns null when the bytes are not an image, so a broken response fails
		// later at getRGB.
		return ImageIO.read(new ByteArrayInputStream(responder(ruta)));
	}

	private static byte[] responder(String ruta) throws Exception {
		// Only getPathInfo and getOutputStream are stubbed; every other call on the mocks returns
		// a default value.
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		when(request.getPathInfo()).thenReturn(ruta);
		// Collects the body in memory. isReady and setWriteListener have to be implemented because
		// ServletOutputStream declares them abstract.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				cuerpo.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		// Called directly, with no container, so no request decoding happens beyond what
		// urlComponente already did.
		new SemaforoArticuloServlet().doGet(request, response);
		return cuerpo.toByteArray();
	}
}
