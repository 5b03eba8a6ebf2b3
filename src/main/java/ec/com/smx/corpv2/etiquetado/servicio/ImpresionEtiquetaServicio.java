/*
 * Links label printing to two outside sources. obtenerImpresoras lists a group's printers for a
 * work area through an H2 JDBC data source whose URL comes from EtiWebResources. imprimir sends a
 * job over TCP to a print server. Each call opens and closes its own connection or socket. Both
 * methods turn I/O and SQL failures into EtiquetadoException.
 */
package ec.com.smx.corpv2.etiquetado.servicio;

import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.smx.corpv2.dto.DefinicionGrupoImpresoraDTO;
import ec.com.smx.corpv2.dto.DefinicionImpresoraDTO;
import ec.com.smx.corpv2.dto.id.AreaTrabajoID;
import ec.com.smx.corpv2.dto.id.GrupoImpresoraID;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.impresion.ImpresionEnum;
import ec.com.smx.corpv2.etiquetado.exception.EtiquetadoException;
import ec.com.smx.corpv2.web.commons.util.EtiWebResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Servicio de impresión: las impresoras configuradas y el envío de documentos al servidor de
 * impresión.
 */
public class ImpresionEtiquetaServicio {

	/**
	 * Rows come ordered by printer code, so the returned collection keeps that order. Several rows
	 * may carry ES_POR_DEFECTO, and this method does not choose among them.
	 */
	private static final String CONSULTA_IMPRESORAS = "SELECT I.NOMBRE_IMPRESORA, I.DESCRIPCION_IMPRESORA, G.ES_POR_DEFECTO"
			+ " FROM DEFINICION_GRUPO_IMPRESORA G JOIN DEFINICION_IMPRESORA I ON I.CODIGO_IMPRESORA = G.CODIGO_IMPRESORA"
			+ " WHERE G.CODIGO_GRUPO_IMPRESORA = ? AND G.CODIGO_AREA_TRABAJO = ? ORDER BY I.CODIGO_IMPRESORA";

	/**
	 * Lee de la base de datos las impresoras del grupo en el área de trabajo.
	 */
	public Collection<DefinicionGrupoImpresoraDTO> obtenerImpresoras(GrupoImpresoraID idGrupoImpresora, AreaTrabajoID idAreaTrabajo) {
		// A new data source on every call, with no pooling. The resource key is read again each
		// time as well.
		JdbcDataSource baseDatos = new JdbcDataSource();
		baseDatos.setURL(EtiWebResources.getString("ec.com.smx.corpv2.etiquetado.impresion.urlBaseDatos"));
		Collection<DefinicionGrupoImpresoraDTO> impresoras = new ArrayList<DefinicionGrupoImpresoraDTO>();
		// try-with-resources closes the statement and then the connection, even when the query
		// fails.
		try (Connection conexion = baseDatos.getConnection();
				PreparedStatement consulta = conexion.prepareStatement(CONSULTA_IMPRESORAS)) {
			// Unboxing a null code throws NullPointerException here. That is not an SQLException,
			// so it is not wrapped.
			consulta.setInt(1, idGrupoImpresora.getCodigoGrupoImpresora());
			consulta.setInt(2, idAreaTrabajo.getCodigoAreaTrabajo());
			try (ResultSet filas = consulta.executeQuery()) {
				while (filas.next()) {
					// Columns by position: name, description, default flag, in the SELECT's order.
					impresoras.add(new DefinicionGrupoImpresoraDTO(
							new DefinicionImpresoraDTO(filas.getString(1), filas.getString(2)), filas.getBoolean(3)));
				}
			}
		} catch (SQLException e) {
			// The rows gathered so far are discarded; only the SQL message reaches
			// descripcionError.
			throw new EtiquetadoException("Error al obtener las impresoras", e.getMessage());
		}
		// Empty, never null, when no row matches.
		return impresoras;
	}

	/**
	 * Envía un trabajo al servidor de impresión: una línea de cabecera con la impresora, el tipo, las
	 * copias, la orientación y la longitud del documento, separados por tabuladores, y luego sus
	 * bytes. El servidor responde una línea: OK, o la razón por la que no lo acepta.
	 */
	public void imprimir(Object documento, String nombreImpresora, String host, int puerto, ImpresionEnum tipoDocumento,
			int numeroImpresiones, OrientacionPaginaFoEnum orientacion) {
		// Only byte[] is accepted. Any other object throws ClassCastException before a connection
		// is opened.
		byte[] bytes = (byte[]) documento;
		String respuesta;
		// The constructor connects at once, so an unknown host or a refused port surfaces as the
		// IOException handled below.
		try (Socket socket = new Socket(host, puerto)) {
			OutputStream salida = socket.getOutputStream();
			// Example from the tests: printer ETIQ-PERCHA, PDF, 2 copies, LANDSCAPE and a
			// three-byte document give "ETIQ-PERCHA\tPDF\t2\tLANDSCAPE\t3\n". The length field
			// tells the server where the document ends.
			salida.write((nombreImpresora + "\t" + tipoDocumento + "\t" + numeroImpresiones + "\t" + orientacion + "\t"
					+ bytes.length + "\n").getBytes(StandardCharsets.UTF_8));
			// Raw bytes with no encoding, directly after the header's newline.
			salida.write(bytes);
			// The half-close sends end-of-stream, so a server that reads to the end, as the test
			// server does, can finish and reply. Without it, both sides would wait on each other.
			socket.shutdownOutput();
			// readLine returns null if the server closes without a line, and that null then fails
			// the OK check below.
			respuesta = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		} catch (IOException e) {
			throw new EtiquetadoException("Error al imprimir",
					"No se pudo enviar el documento al servidor de impresión " + host + ":" + puerto + ": " + e.getMessage());
		}
		// Checked after the socket is closed. The match is exact, so "ok" or any other text counts
		// as a rejection.
		if (!"OK".equals(respuesta)) {
			throw new EtiquetadoException("Error al imprimir", "El servidor de impresión rechazó el documento: " + respuesta);
		}
	}
}
