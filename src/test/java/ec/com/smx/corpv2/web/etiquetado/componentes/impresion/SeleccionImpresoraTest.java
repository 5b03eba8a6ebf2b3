/*
 * Tests the printer-selection component against the configured printer database and a local
 * one-shot TCP server. One test checks the listing and default choice for group 1. Another checks
 * that group 9, which has no printers, leads to two error messages. The last checks that the job
 * header and bytes reach the server and that the reply becomes a success or a rejection message.
 * Messages are read from the mock FacesContext that ContextoJsfPrueba installs.
 */
package ec.com.smx.corpv2.web.etiquetado.componentes.impresion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.smx.corpv2.dto.DefinicionGrupoImpresoraDTO;
import ec.com.smx.corpv2.dto.id.AreaTrabajoID;
import ec.com.smx.corpv2.dto.id.GrupoImpresoraID;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.impresion.ImpresionEnum;
import ec.com.smx.corpv2.web.etiquetado.componentes.ContextoJsfPrueba;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class SeleccionImpresoraTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets a fresh mock and mensajes sees
	 * only that test's messages.
	 */
	private final FacesContext contexto = ContextoJsfPrueba.simular();

	@Test
	public void alAbrirSeListanLasImpresorasDelGrupoConLaDePorDefectoElegida() {
		SeleccionImpresora seleccion = new SeleccionImpresora(new byte[0], ImpresionEnum.PDF, new GrupoImpresoraID(1),
				new AreaTrabajoID(1), OrientacionPaginaFoEnum.PORTRAIT);
		// The test below shows the list is still null before this call.
		seleccion.openSeleccionImpresion();
		List<String> nombres = new ArrayList<>();
		for (DefinicionGrupoImpresoraDTO impresora : seleccion.getImpresorasDisponibles()) {
			nombres.add(impresora.getDefinicionImpresoraDTO().getNombreImpresora());
		}
		// Expects the database rows for group 1 and area 1 in this order, with ETIQ-PERCHA flagged
		// as the default.
		assertEquals(List.of("ETIQ-BODEGA", "ETIQ-PERCHA"), nombres);
		assertEquals("ETIQ-PERCHA", seleccion.getImpresoraSelecionada().getDefinicionImpresoraDTO().getNombreImpresora());
	}

	@Test
	public void sinImpresorasConfiguradasNoSeImprime() {
		SeleccionImpresora seleccion = new SeleccionImpresora(new byte[0], ImpresionEnum.PDF, new GrupoImpresoraID(9),
				new AreaTrabajoID(1), OrientacionPaginaFoEnum.PORTRAIT);
		assertNull(seleccion.getImpresorasDisponibles());
		seleccion.openSeleccionImpresion();
		// The argument is not needed by the test, so null is passed.
		seleccion.imprimir(null);
		// Both messages in order: first from opening with no printers, then from printing with
		// none selected.
		assertEquals(List.of("No se encuentra configurada ninguna impresora", "Debe seleccionar una impresora"), mensajes());
	}

	@Test
	public void elServidorDeImpresionRecibeElDocumentoYSuRespuestaSeMuestra() throws Exception {
		// The default printer, 2 copies, LANDSCAPE and the three document bytes "%PD". The request
		// is the same whether or not the server accepts it.
		assertEquals("ETIQ-PERCHA\tPDF\t2\tLANDSCAPE\t3\n%PD", imprimirEn("OK"));
		assertEquals("ETIQ-PERCHA\tPDF\t2\tLANDSCAPE\t3\n%PD", imprimirEn("Impresora sin papel"));
		// Both runs share this test's mock, so the messages pile up: first the success, then the
		// rejection carrying the server's line.
		assertEquals(List.of("Impresión correcta", "El servidor de impresión rechazó el documento: Impresora sin papel"), mensajes());
	}

	/** Imprime en un servidor propio que responde la línea dada; devuelve lo que el servidor recibió. */
	private String imprimirEn(String respuesta) throws Exception {
		// Port 0 lets the system pick a free port, which the component then receives.
		try (ServerSocket servidor = new ServerSocket(0)) {
			// The server runs on another thread. readAllBytes returns only after the client
			// half-closes, which is why imprimir must shut down its output before reading the
			// reply.
			CompletableFuture<String> recibido = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = servidor.accept()) {
					String trabajo = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
					socket.getOutputStream().write((respuesta + "\n").getBytes(StandardCharsets.UTF_8));
					return trabajo;
				} catch (Exception e) {
					// Any failure comes back as text, so the assertion shows it instead of
					// hanging.
					return e.toString();
				}
			});
			// This constructor also takes the host and port of the print server.
			SeleccionImpresora seleccion = new SeleccionImpresora("%PD".getBytes(StandardCharsets.UTF_8), ImpresionEnum.PDF,
					new GrupoImpresoraID(1), new AreaTrabajoID(1), "localhost", servidor.getLocalPort(), OrientacionPaginaFoEnum.LANDSCAPE);
			seleccion.openSeleccionImpresion();
			seleccion.setNumeroImpresiones(2);
			seleccion.imprimir(null);
			// Waits for the server thread to hand back what it received.
			return recibido.get();
		}
	}

	private List<String> mensajes() {
		ArgumentCaptor<FacesMessage> mensajes = ArgumentCaptor.forClass(FacesMessage.class);
		// isNull matches only global messages, those added without a client id.
		verify(contexto, atLeastOnce()).addMessage(isNull(), mensajes.capture());
		List<String> textos = new ArrayList<>();
		for (FacesMessage mensaje : mensajes.getAllValues()) {
			textos.add(mensaje.getSummary());
		}
		return textos;
	}
}
