/*
 * Session-scoped JSF bean named "etiquetado". Its constructor builds the three page components
 * once per session from fixed sample data: a semaphore label, a template chooser over four label
 * structures, and a printer chooser that holds a generated PDF. The getters return the same
 * instances on every request of the session, so whatever state a component holds carries over
 * between requests.
 */
package ec.com.smx.corpv2.web.etiquetado;

import ec.com.kruger.common.xml.fo.OrientacionPaginaFoEnum;
import ec.com.smx.corpv2.dto.id.AreaTrabajoID;
import ec.com.smx.corpv2.dto.id.GrupoImpresoraID;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.ColorTagEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.IEtiquetadoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.etiqueta.articulo.semaforo.SemaforoParametrosEnum;
import ec.com.smx.corpv2.etiquetado.commons.enumeration.impresion.ImpresionEnum;
import ec.com.smx.corpv2.etiquetado.modelo.dto.PrintConfigurationDTO;
import ec.com.smx.corpv2.etiquetado.modelo.dto.TagDTO;
import ec.com.smx.corpv2.etiquetado.modelo.dto.id.PrintConfigurationID;
import ec.com.smx.corpv2.etiquetado.modelo.dto.id.TagID;
import ec.com.smx.corpv2.etiquetado.modelo.nopersistente.bean.EstructuraEtiquetas;
import ec.com.smx.corpv2.etiquetado.util.documento.DocumentoEtiquetadoUtil;
import ec.com.smx.corpv2.web.etiquetado.componentes.articulos.semaforo.SemaforoComponent;
import ec.com.smx.corpv2.web.etiquetado.componentes.impresion.SeleccionImpresora;
import ec.com.smx.corpv2.web.etiquetado.componentes.seleccionplantillas.SeleccionPlantillasEtiquetasComponent;
import ec.com.smx.framework.util.dto.CatalogValueDto;
import ec.com.smx.framework.util.dto.id.CatalogValueID;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Inicio del módulo: crea los componentes de la página index.xhtml con datos de ejemplo.
 */
@ManagedBean(name = "etiquetado")
@SessionScoped
public class EtiquetadoController {

	private final SemaforoComponent semaforo;

	private final SeleccionPlantillasEtiquetasComponent seleccionPlantillas;

	private final SeleccionImpresora seleccionImpresora;

	public EtiquetadoController() {
		// A LinkedHashMap keeps SAL, GRASA, AZUCAR in that order, so the bars show ALTO, MEDIO and
		// BAJO (red, yellow, green) from top to bottom.
		Map<SemaforoParametrosEnum, Integer> cantidades = new LinkedHashMap<>();
		cantidades.put(SemaforoParametrosEnum.SAL, 700);
		cantidades.put(SemaforoParametrosEnum.GRASA, 10);
		cantidades.put(SemaforoParametrosEnum.AZUCAR, 2);
		// A HashMap is enough here because the service looks each top-level key up by itself.
		Map<IEtiquetadoParametrosEnum, Object> valores = new HashMap<>();
		valores.put(SemaforoParametrosEnum.VALORES_ENTRADA, cantidades);
		valores.put(SemaforoParametrosEnum.COLOR, ColorTagEnum.WHITE);
		valores.put(SemaforoParametrosEnum.DESCRIPCION, "Queso fresco");
		valores.put(SemaforoParametrosEnum.MARCA, "Marca");
		// The second argument is the size factor. The servlet test's pixel positions assume size
		// 5.
		semaforo = new SemaforoComponent(valores, 5d);

		// Two catalog groups; the labels below share these instances to show which group each
		// belongs to.
		CatalogValueDto lacteos = new CatalogValueDto(new CatalogValueID("LAC"), 2, "Lácteos");
		CatalogValueDto perchas = new CatalogValueDto(new CatalogValueID("PER"), 1, "Perchas (una etiqueta a elegir)");
		PrintConfigurationDTO gondola = new PrintConfigurationDTO(new PrintConfigurationID("GON"), "Góndola");
		PrintConfigurationDTO oferta = new PrintConfigurationDTO(new PrintConfigurationID("OFE"), "Oferta");
		// Both shelf labels share this one-template list.
		List<PrintConfigurationDTO> percha = Collections.singletonList(new PrintConfigurationDTO(new PrintConfigurationID("PER"), "Percha"));
		// Two dairy labels with grupoEtiquetas false and two shelf labels with true. The last
		// argument is the base file name. Arrays.asList keeps this order, which the zip and the
		// chooser follow.
		Collection<EstructuraEtiquetas> estructuras = Arrays.asList(
				new EstructuraEtiquetas(new TagDTO(new TagID(10L), lacteos, "Leche entera 1 L"), Arrays.asList(gondola, oferta), false, "leche"),
				new EstructuraEtiquetas(new TagDTO(new TagID(11L), lacteos, "Queso fresco 500 g"), Collections.singletonList(gondola), false, "queso"),
				new EstructuraEtiquetas(new TagDTO(new TagID(20L), perchas, "Percha pequeña"), percha, true, "percha-pequena"),
				new EstructuraEtiquetas(new TagDTO(new TagID(21L), perchas, "Percha grande"), percha, true, "percha-grande"));
		seleccionPlantillas = new SeleccionPlantillasEtiquetasComponent(estructuras);

		// Passes only the first structure, the milk label, so the result is a bare PDF rather than
		// a zip. No template has been selected yet, so that PDF has no "Plantilla:" line.
		byte[] documento = DocumentoEtiquetadoUtil.getInstancia()
				.generarArchivosPdfZip(Collections.singleton(estructuras.iterator().next())).toByteArray();
		// Group 1 in area 1. The selection tests expect the database to list two printers for it.
		seleccionImpresora = new SeleccionImpresora(documento, ImpresionEnum.PDF, new GrupoImpresoraID(1),
				new AreaTrabajoID(1), OrientacionPaginaFoEnum.PORTRAIT);
	}

	public SemaforoComponent getSemaforo() {
		return semaforo;
	}

	public SeleccionPlantillasEtiquetasComponent getSeleccionPlantillas() {
		return seleccionPlantillas;
	}

	public SeleccionImpresora getSeleccionImpresora() {
		return seleccionImpresora;
	}
}
