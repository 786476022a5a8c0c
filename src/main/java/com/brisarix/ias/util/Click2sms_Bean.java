/*
 * Holds one text-message ad: the image url and the text shown in the ad, and the number and
 * message of the SMS it sends. All four fields are plain strings that stay null until their
 * setters run.
 */
package com.brisarix.ias.util;

/**
 * Clase utilizada para mandar un mensaje de texto 
 * @category Click2Sms
 *
 */
public class Click2sms_Bean {
	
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
	 * Nombre: phone_number 
	 * Descripción: Indica a qué número se manda el mensaje
	 * Requerido: Obligatorio
	 */
	private String phone_number;
	
	/**
	 * Nombre: message 
	 * Descripción: Texto del mensaje
	 * Requerido: Obligatorio
	 */
	private String message;
	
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
	
	public String getPhone_number() {
		return phone_number;
	}
	
	/**
	 * @param phone_number : a qué número se manda el mensaje
	 */
	public void setPhone_number(String phone_number) {
		// The number is kept exactly as given, so a leading plus sign or zero survives.
		this.phone_number = phone_number;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * @param message : texto del mensaje
	 */
	public void setMessage(String message) {
		// Empty or null text is stored as given; no check happens here.
		this.message = message;
	}

}
