/*
 * Turns label structures into downloadable content. Each structure becomes a one-page A6 PDF
 * showing the label description, its code and, when one is chosen, the template. Several PDFs are
 * packed into a zip in the collection's iteration order. generarArchivosPdfZip picks a bare PDF or
 * a zip by collection size and returns the buffer for callers such as the controller or
 * EtiquetadoWebUtil to write out.
 */
package ec.com.smx.corpv2.etiquetado.util.documento;

import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;
import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Genera los documentos PDF de las etiquetas.
 */
public final class DocumentoEtiquetadoUtil {

	/**
	 * Stateless, so the single instance can be shared by every caller.
	 */
	private static final DocumentoEtiquetadoUtil INSTANCIA = new DocumentoEtiquetadoUtil();

	public static DocumentoEtiquetadoUtil getInstancia() {
		return INSTANCIA;
	}

	/**
	 * Una estructura da su PDF; varias, un zip con un "nombreArchivo.pdf" por cada una, en orden;
	 * ninguna, un contenido vacío.
	 */
	public ByteArrayOutputStream generarArchivosPdfZip(Collection<EstructuraEtiquetas> estructuras) {
		// An empty collection leaves this buffer at zero bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Exactly one structure gives the raw PDF with no zip wrapper, so callers must choose
			// the pdf or zip extension by the same count.
			if (estructuras.size() == 1) {
				baos.write(generarPdf(estructuras.iterator().next()));
			} else if (!estructuras.isEmpty()) {
				// Writes straight into baos. It is never closed; finish below completes the
				// archive.
				ZipOutputStream zip = new ZipOutputStream(baos);
				for (EstructuraEtiquetas estructura : estructuras) {
					// Entry names come from nombreArchivo, so a duplicate name makes putNextEntry
					// throw ZipException.
					zip.putNextEntry(new ZipEntry(estructura.getNombreArchivo() + ".pdf"));
					zip.write(generarPdf(estructura));
					zip.closeEntry();
				}
				// Writes the zip's central directory. Without it the archive cannot be read.
				zip.finish();
			}
		} catch (IOException e) {
			// A failure in any entry discards the whole result.
			throw new EtiquetadoException("Error al generar los archivos de etiquetas", e.getMessage());
		}
		return baos;
	}

	private byte[] generarPdf(EstructuraEtiquetas estructura) throws IOException {
		// try-with-resources closes the document after it has been saved to bytes.
		try (PDDocument documento = new PDDocument()) {
			// A6 is about 297.6 by 419.5 points, so the first line starts near y = 379.5, 40
			// points below the top.
			PDPage pagina = new PDPage(PDRectangle.A6);
			documento.addPage(pagina);
			// The content stream is closed before save so its drawing commands are written into
			// the page.
			try (PDPageContentStream contenido = new PDPageContentStream(documento, pagina)) {
				contenido.beginText();
				// One of the standard 14 fonts, so no font file is embedded. Text is limited to
				// characters its encoding supports.
				contenido.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
				// Each newLine moves down 18 points, giving three lines at roughly 379.5, 361.5
				// and 343.5.
				contenido.setLeading(18);
				contenido.newLineAtOffset(20, pagina.getMediaBox().getHeight() - 40);
				contenido.showText(estructura.getTag().getDescription());
				contenido.newLine();
				contenido.showText("Código: " + estructura.getTag().getId().getTagCode());
				contenido.newLine();
				// The template line appears only once a template has been selected.
				if (estructura.getPlantillaSeleccion() != null) {
					contenido.showText("Plantilla: " + estructura.getPlantillaSeleccion().getDescription());
				}
				contenido.endText();
			}
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			documento.save(pdf);
			return pdf.toByteArray();
		}
	}
}
