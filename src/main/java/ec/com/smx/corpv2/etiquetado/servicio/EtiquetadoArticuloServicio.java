/*
 * Renders the nutritional semaphore label as a PNG: one colored bar per nutrient amount, followed
 * by two centered lines for description and brand. Layout is computed in unscaled units and the
 * Graphics2D is scaled by the size factor. As a result, every drawing call uses the fixed
 * constants and only the image dimensions get multiplied. Each amount is compared with its LIMITES
 * pair, and that comparison picks both the level word and the bar color.
 */
package ec.com.smx.corpv2.etiquetado.servicio;

import ec.com.smx.corpv2.etiquetado.commons.enumeration.ColorTagEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo.SemaforoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Servicio de las etiquetas de artículos: dibuja la etiqueta semáforo.
 */
public class EtiquetadoArticuloServicio {

	/** Ancho, margen, alto de barra y alto de línea de texto, antes de multiplicar por el tamaño. */
	private static final int ANCHO = 80, MARGEN = 3, ALTO_BARRA = 12, ALTO_LINEA = 10;

	/**
	 * Límites bajo y alto por 100 g según RTE INEN 022 para sólidos: sal como sodio en mg, grasa y
	 * azúcar en g. Hasta el primero es BAJO, desde el segundo ALTO, entre ambos MEDIO.
	 */
	private static final Map<SemaforoParametrosEnum, int[]> LIMITES = new EnumMap<>(SemaforoParametrosEnum.class);
	static {
		// Each array is {low, high}. The level test uses <= low and >= high, so a value equal to a
		// limit already falls in the outer level.
		LIMITES.put(SemaforoParametrosEnum.SAL, new int[] {120, 600});
		LIMITES.put(SemaforoParametrosEnum.GRASA, new int[] {3, 20});
		LIMITES.put(SemaforoParametrosEnum.AZUCAR, new int[] {5, 15});
	}

	/**
	 * Dibuja la etiqueta semáforo como imagen PNG.
	 *
	 * @param valores COLOR, DESCRIPCION, MARCA y en VALORES_ENTRADA la cantidad de cada nutriente
	 * @param tamanio factor por el que se multiplica cada medida
	 * @return los bytes de la imagen
	 */
	public byte[] generarEtiquetaSemaforo(Map<IEtiquetadoParametrosEnum, Object> valores, Double tamanio) {
		// Must be present and be a Map: null fails at size() and any other type fails the cast.
		// Its iteration order sets the bar order from top to bottom, so a LinkedHashMap gives a
		// predictable layout.
		Map<?, ?> cantidades = (Map<?, ?>) valores.get(SemaforoParametrosEnum.VALORES_ENTRADA);
		// Unboxing, so a null tamanio throws NullPointerException.
		double t = tamanio;
		// Example with three nutrients: 3 + 3 × (12 + 3) + 2 × 10 + 3 = 71 units high. With size 5
		// the image is 400 by 355 pixels.
		int alto = MARGEN + cantidades.size() * (ALTO_BARRA + MARGEN) + 2 * ALTO_LINEA + MARGEN;
		// The cast truncates, so size 1.5 with 71 units gives a height of 106, not 107.
		// TYPE_INT_RGB has no alpha, so every pixel gets an opaque color.
		BufferedImage imagen = new BufferedImage((int) (ANCHO * t), (int) (alto * t), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = imagen.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Scaling is applied before any drawing, so every later coordinate and font size is in
		// unscaled units.
		g.scale(t, t);
		// Identity comparison against the enum constant. Null, GRAY or any non-enum value all give
		// light gray.
		g.setColor(valores.get(SemaforoParametrosEnum.COLOR) == ColorTagEnum.WHITE ? Color.WHITE : Color.LIGHT_GRAY);
		g.fillRect(0, 0, ANCHO, alto);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 7));
		// y is the top edge of the next bar. It starts below the top margin, which keeps the
		// background visible there.
		int y = MARGEN;
		for (Map.Entry<?, ?> cantidad : cantidades.entrySet()) {
			// Keys with no limits, such as COLOR, return null and then fail at limites[0]. Only
			// SAL, GRASA and AZUCAR can appear in the amount map.
			int[] limites = LIMITES.get(cantidad.getKey());
			// Accepts any Number and truncates toward zero, so 5.9 counts as 5.
			int valor = ((Number) cantidad.getValue()).intValue();
			// Example from the controller's data: SAL 700 is above 120 and at least 600, so ALTO.
			// GRASA 10 lies between 3 and 20, so MEDIO. AZUCAR 2 is at most 5, so BAJO.
			String nivel = valor <= limites[0] ? "BAJO" : valor >= limites[1] ? "ALTO" : "MEDIO";
			// Uses the same conditions as nivel: green for BAJO, red for ALTO, yellow for MEDIO.
			// The tests compare these exact RGB values, so a change here must be made there too.
			g.setColor(valor <= limites[0] ? new Color(0, 150, 60) : valor >= limites[1] ? new Color(220, 0, 0) : new Color(255, 200, 0));
			// The bar is inset by MARGEN on both sides, leaving 74 units of width.
			g.fillRect(MARGEN, y, ANCHO - 2 * MARGEN, ALTO_BARRA);
			// Black text on the yellow bar and white on green or red, for contrast.
			g.setColor("MEDIO".equals(nivel) ? Color.BLACK : Color.WHITE);
			// Other keys print their enum name unchanged, so only AZUCAR gets an accented
			// spelling.
			String nombre = cantidad.getKey() == SemaforoParametrosEnum.AZUCAR ? "AZÚCAR" : String.valueOf(cantidad.getKey());
			// The baseline sits 3 units above the bar's bottom edge, so the 7-point text stays
			// inside the 12-unit bar.
			centrar(g, nivel + " en " + nombre, y + ALTO_BARRA - 3);
			// Bar i therefore has its top at 3 + 15 × i units.
			y += ALTO_BARRA + MARGEN;
		}
		// After the loop y is just below the last bar's gap. The two text lines each take
		// ALTO_LINEA, which matches the 2 × ALTO_LINEA reserved in the height.
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 7));
		// String.valueOf prints "null" when DESCRIPCION or MARCA is missing, rather than failing.
		centrar(g, String.valueOf(valores.get(SemaforoParametrosEnum.DESCRIPCION)), y + ALTO_LINEA - 3);
		centrar(g, String.valueOf(valores.get(SemaforoParametrosEnum.MARCA)), y + 2 * ALTO_LINEA - 3);
		// Releases the graphics context before the image is encoded.
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(imagen, "png", png);
		} catch (IOException e) {
			// Only the I/O message is kept as descripcionError.
			throw new EtiquetadoException("Error al generar la etiqueta semáforo", e.getMessage());
		}
		return png.toByteArray();
	}

	/**
	 * Centers within ANCHO using the current font's measured width. Text wider than ANCHO gets a
	 * negative x and is cut off at both edges.
	 */
	private static void centrar(Graphics2D g, String texto, int base) {
		g.drawString(texto, (ANCHO - g.getFontMetrics().stringWidth(texto)) / 2f, base);
	}
}
