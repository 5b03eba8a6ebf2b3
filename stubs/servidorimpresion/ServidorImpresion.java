package servidorimpresion;

import ec.com.smx.corpv2.web.commons.util.EtiWebResources;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the print server: listens on the bundle's port, stores each job's document in the
 * spool folder given as its argument instead of printing it, and prints one line per job.
 */
public final class ServidorImpresion {

	public static void main(String[] args) throws IOException {
		Path cola = Files.createDirectories(Paths.get(args[0]));
		int puerto = EtiWebResources.getInteger("ec.com.smx.corpv2.etiquetado.impresion.puertoServidor");
		try (ServerSocket servidor = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Servidor de impresión en el puerto " + puerto + ", cola en " + cola.toAbsolutePath());
			while (true) {
				try (Socket socket = servidor.accept()) {
					String respuesta = recibir(new BufferedInputStream(socket.getInputStream()), cola);
					socket.getOutputStream().write((respuesta + "\n").getBytes(StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** Lee un trabajo y lo guarda; devuelve OK o la razón por la que no lo acepta. */
	private static String recibir(InputStream entrada, Path cola) throws IOException {
		ByteArrayOutputStream linea = new ByteArrayOutputStream();
		for (int b = entrada.read(); b != -1 && b != '\n'; b = entrada.read()) {
			linea.write(b);
		}
		String cabecera = linea.toString(StandardCharsets.UTF_8);
		String[] campos = cabecera.split("\t");
		if (campos.length != 5 || !campos[4].matches("\\d+")) {
			entrada.transferTo(OutputStream.nullOutputStream());
			return "Cabecera no válida: " + cabecera;
		}
		int longitud = Integer.parseInt(campos[4]);
		byte[] documento = entrada.readNBytes(longitud);
		if (documento.length < longitud) {
			return "Documento incompleto: " + documento.length + " de " + longitud + " bytes";
		}
		Path archivo = Files.write(Files.createTempFile(cola, "trabajo-", "." + campos[1].toLowerCase()), documento);
		System.out.println("impresora=" + campos[0] + " tipo=" + campos[1] + " copias=" + campos[2] + " orientacion="
				+ campos[3] + " bytes=" + longitud + " archivo=" + archivo.toAbsolutePath());
		return "OK";
	}
}
