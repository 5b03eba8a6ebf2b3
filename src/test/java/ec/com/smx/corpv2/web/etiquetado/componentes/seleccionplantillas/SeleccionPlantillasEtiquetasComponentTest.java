/*
 * Exercises SeleccionPlantillasEtiquetasComponent, which groups label structures by their catalog
 * group and turns the ones to print into a download. The first test checks grouping and the choice
 * of a tag within a group. The others call descargarArchivoEtiquetadoActionListener against a
 * mocked JSF response from ContextoJsfPrueba, capture the body in memory, and parse it back with
 * PDFBox or ZipInputStream. One printable structure yields a single PDF, and several yield a ZIP
 * with one PDF each, ordered by group.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.seleccionplantillas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import ec.com.smx.corpv2.etiquetado.modelo.dto.PrintConfigurationDTO;
import ec.com.smx.corpv2.etiquetado.modelo.dto.TagDTO;
import ec.com.smx.corpv2.etiquetado.modelo.dto.id.PrintConfigurationID;
import ec.com.smx.corpv2.etiquetado.modelo.dto.id.TagID;
import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;
import ec.com.smx.corpv2.web.etiquetado.componentes.ContextoJsfPrueba;
import ec.com.smx.framework.util.dto.CatalogValueDto;
import ec.com.smx.framework.util.dto.id.CatalogValueID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.faces.context.ExternalContext;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class SeleccionPlantillasEtiquetasComponentTest {

	/**
	 * Order 2 here against 1 for perchas puts perchas first among the groups, which the first test
	 * asserts.
	 */
	private final CatalogValueDto lacteos = new CatalogValueDto(new CatalogValueID("LAC"), 2, "Lácteos");
	private final CatalogValueDto perchas = new CatalogValueDto(new CatalogValueID("PER"), 1, "Perchas");
	/**
	 * Every structure built by estructura gets these two templates, and GON and OFE are the ids
	 * that setPlantillaId chooses between.
	 */
	private final List<PrintConfigurationDTO> plantillas = Arrays.asList(
			new PrintConfigurationDTO(new PrintConfigurationID("GON"), "Góndola"),
			new PrintConfigurationDTO(new PrintConfigurationID("OFE"), "Oferta"));

	/**
	 * Names the tag "Etiqueta <code>" and the output "e<code>", so tag 10 downloads as e10.pdf;
	 * seleccion true marks a group that prints only one chosen tag.
	 */
	private EstructuraEtiquetas estructura(long tagCode, CatalogValueDto grupo, boolean seleccion) {
		return new EstructuraEtiquetas(new TagDTO(new TagID(tagCode), grupo, "Etiqueta " + tagCode), plantillas, seleccion, "e" + tagCode);
	}

	@Test
	public void losGruposSeOrdenanYElDeSeleccionImprimeSoloLaEtiquetaElegida() {
		SeleccionPlantillasEtiquetasComponent componente = new SeleccionPlantillasEtiquetasComponent(Arrays.asList(
				estructura(10, lacteos, false), estructura(11, lacteos, false), estructura(20, perchas, true), estructura(21, perchas, true)));
		List<GrupoEtiquetas> grupos = componente.getGruposEtiquetas();
		assertEquals(Arrays.asList(perchas, lacteos), Arrays.asList(grupos.get(0).getGrupo(), grupos.get(1).getGrupo()));
		// Perchas holds 20 and 21, yet only 20, its first tag, is listed before any choice is
		// made.
		assertEquals(Arrays.asList(20L), tagCodes(grupos.get(0)));
		assertEquals(Arrays.asList(10L, 11L), tagCodes(grupos.get(1)));

		// The choice is written as the group code and the tag code separated by a comma, then
		// applied by the listener, which is given a null event here.
		componente.setIdGrupoIdEtiquetaSeleccionada("PER,21");
		componente.seleccionarTagGrupoListener(null);
		assertEquals(Arrays.asList(21L), tagCodes(grupos.get(0)));
		// Choosing a tag in lacteos, a group built without seleccion, leaves both of its tags
		// listed.
		componente.setIdGrupoIdEtiquetaSeleccionada("LAC,10");
		componente.seleccionarTagGrupoListener(null);
		assertEquals(Arrays.asList(10L, 11L), tagCodes(grupos.get(1)));
	}

	@Test
	public void unaEstructuraSeDescargaComoPdfConSuPlantilla() throws Exception {
		SeleccionPlantillasEtiquetasComponent componente = new SeleccionPlantillasEtiquetasComponent(Arrays.asList(estructura(10, lacteos, false)));
		ImpresionEtiqueta impresion = componente.getGruposEtiquetas().get(0).getImpresionEtiquetas().iterator().next();
		// The template id is set first and the listener then applies it; the text check below
		// expects the Oferta name.
		impresion.setPlantillaId("OFE");
		impresion.seleccionarConfiguracionListener();

		ExternalContext respuesta = ContextoJsfPrueba.simular().getExternalContext();
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		// The response stream is stubbed with an in-memory buffer so the written document can be
		// read back.
		when(respuesta.getResponseOutputStream()).thenReturn(cuerpo);
		componente.descargarArchivoEtiquetadoActionListener();

		verify(respuesta).setResponseContentType("application/pdf");
		verify(respuesta).setResponseHeader("Content-Disposition", "attachment; filename=\"e10.pdf\"");
		String texto = new PDFTextStripper().getText(Loader.loadPDF(cuerpo.toByteArray()));
		assertTrue(texto, texto.contains("Etiqueta 10") && texto.contains("Plantilla: Oferta"));
	}

	@Test
	public void variasEstructurasSeDescarganComoZipDePdfsEnOrden() throws Exception {
		SeleccionPlantillasEtiquetasComponent componente = new SeleccionPlantillasEtiquetasComponent(Arrays.asList(
				estructura(10, lacteos, false), estructura(20, perchas, true), estructura(21, perchas, true)));
		ExternalContext respuesta = ContextoJsfPrueba.simular().getExternalContext();
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		when(respuesta.getResponseOutputStream()).thenReturn(cuerpo);
		componente.descargarArchivoEtiquetadoActionListener();

		verify(respuesta).setResponseContentType("application/zip");
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(cuerpo.toByteArray()));
		List<String> nombres = new ArrayList<>();
		for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
			nombres.add(entrada.getName());
			// Only the four header bytes are compared; Arrays.copyOf pads a shorter entry with
			// zeros, so such an entry fails the assertion instead of throwing.
			assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(zip.readAllBytes(), 4));
		}
		// Perchas (order 1) comes first and, being a seleccion group, contributes only tag 20;
		// lacteos then adds 10, so tag 21 is never zipped.
		assertEquals(Arrays.asList("e20.pdf", "e10.pdf"), nombres);
	}

	@Test
	public void unaEstructuraSinPlantillasTambienSeDescarga() throws Exception {
		// An empty template list still produces a PDF that carries the tag name.
		SeleccionPlantillasEtiquetasComponent componente = new SeleccionPlantillasEtiquetasComponent(Arrays.asList(
				new EstructuraEtiquetas(new TagDTO(new TagID(12L), lacteos, "Yogur"), new ArrayList<PrintConfigurationDTO>(), false, "yogur")));
		ExternalContext respuesta = ContextoJsfPrueba.simular().getExternalContext();
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		when(respuesta.getResponseOutputStream()).thenReturn(cuerpo);
		componente.descargarArchivoEtiquetadoActionListener();

		String texto = new PDFTextStripper().getText(Loader.loadPDF(cuerpo.toByteArray()));
		assertTrue(texto, texto.contains("Yogur"));
	}

	/**
	 * Collects the tag codes of what a group will print, in the group's own order.
	 */
	private static List<Long> tagCodes(GrupoEtiquetas grupo) {
		List<Long> codigos = new ArrayList<>();
		for (EstructuraEtiquetas estructura : grupo.getEstructurasImprimir()) {
			codigos.add(estructura.getTag().getId().getTagCode());
		}
		return codigos;
	}
}
