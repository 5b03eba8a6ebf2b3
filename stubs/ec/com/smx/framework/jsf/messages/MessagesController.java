package ec.com.smx.framework.jsf.messages;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Stand-in for the framework's messages: adds a message to the current JSF page.
 */
public final class MessagesController {

	private MessagesController() {
	}

	public static void addError(String clientId, String texto) {
		FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, texto, texto));
	}

	public static void addInfo(String clientId, String texto) {
		FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_INFO, texto, texto));
	}
}
