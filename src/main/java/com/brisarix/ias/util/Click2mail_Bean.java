/*
 * Holds one mail ad: the image url and the text shown in the ad, plus the subject, body,
 * recipients and attachment list of the mail it sends. Setters store the given objects and getters
 * hand back those same objects, so a list changed after it is set changes the bean too.
 */
package com.brisarix.ias.util;

import java.util.ArrayList;

/**
 * Clase utilizada para mandar un correo con archivos adjuntos 
 * @category Click2Mail
 *
 */
public class Click2mail_Bean {
	
	/**
	 * Nombre: url_img
	 * Descripción: Indica la url img que se descargara para mostrarse en la publicidad
	 * Requerido: Obligatorio
	 */
	private String url_img;
	
	/**
	 * Nombre: text_pub
	 * Descripción: Este texto se mostrará en la publicidad
	 * Requerido: Obligatorio
	 */
	private String text_pub;
	
	/**
	 * Nombre: subject
	 * Descripción: Asunto del correo
	 * Requerido: Obligatorio
	 */
	private String subject;
	
	/**
	 * Nombre: body
	 * Descripción: Texto del correo
	 * Requerido: Obligatorio
	 */
	private String body;
	
	/**
	 * Nombre: recipient
	 * Descripción: Destinatarios del correo
	 * Requerido: Opcional
	 */
	private ArrayList<String> recipient;
	
	/**
	 * Nombre: datos_file
	 * Descripción: Archivos que se descargan y se adjuntan al correo
	 * Requerido: Opcional
	 * @see List_File
	 */
	private ArrayList<List_File> datos_file;
	
	public String getUrl_img() {
		return url_img;
	}
	
	/**
	 * @param url_img : este es la url img que se descargara para mostrar la publicidad
	 */
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	
	public String getText_pub() {
		return text_pub;
	}
	
	/**
	 * @param text_pub : este texto se mostrará en la publicidad
	 */
	public void setText_pub(String text_pub) {
		this.text_pub = text_pub;
	}
	
	public String getSubject() {
		return subject;
	}
	
	/**
	 * @param subject : asunto del correo
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String getBody() {
		return body;
	}
	
	/**
	 * @param body : texto del correo
	 */
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * Null until setRecipient runs, since the field has no initial list; callers must check before
	 * iterating.
	 */
	public ArrayList<String> getRecipient() {
		return recipient;
	}
	
	/**
	 * @param recipient : destinatarios del correo
	 */
	public void setRecipient(ArrayList<String> recipient) {
		// Stores the list itself, not a copy; passing null clears it back to no recipients.
		this.recipient = recipient;
	}
	
	/**
	 * Also null until set, unlike IAS_Bean's list, which starts empty.
	 */
	public ArrayList<List_File> getDatos_file() {
		return datos_file;
	}
	
	/**
	 * @param datos_file : archivos que se adjuntan al correo
	 */
	public void setDatos_file(ArrayList<List_File> datos_file) {
		this.datos_file = datos_file;
	}

}
