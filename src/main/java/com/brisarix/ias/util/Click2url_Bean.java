/*
 * Holds one browser advertisement: the image URL and text shown in the advertisement, plus the URL
 * to open. XMLparser fills it from the url-img, text-pub and url-browser children of an
 * advertisment whose class attribute contains click2url. Any missing child leaves the matching
 * field null.
 */
package com.brisarix.ias.util;

/**
 * Clase utilizada para abrir el navegador de internet en Click2Url 
 * @category Click2URL
 *
 */
public class Click2url_Bean {
	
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
	 * Nombre: url_browser
	 * Descripción: Es la url que se abrirá en el navegador de internet
	 * Requerido: Obligatorio
	 */
	private String url_browser;
	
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

	/**
	 * Returned unchanged; nothing here checks that the value is a well-formed URL.
	 */
	public String getUrl_browser() {
		return url_browser;
	}

	/**
	 * @param url_browser : esta es la url que se abrirá en el navegador de internet
	 */
	public void setUrl_browser(String url_browser) {
		this.url_browser = url_browser;
	}
	
	

}
