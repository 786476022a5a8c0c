/*
 * Holds one video advertisement: the image URL, the advertisement text and the video id. XMLparser
 * sets all three from the url-img, text-pub and id-video children when the class attribute
 * contains click2video. A missing child leaves its field null.
 */
package com.brisarix.ias.util;

/**
 * Clase utilizada para mostrar un video en Click2Video 
 * @category Click2Video
 *
 */
public class Click2video_Bean {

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
	 * Nombre: id_video 
	 * Descripción: El id del video que se mostrará
	 * Requerido: Obligatorio
	 */
	private String id_video;
	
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
	 * The id is kept as the element's raw, untrimmed text, exactly as getChildText returned it.
	 */
	public String getId_video() {
		return id_video;
	}

	/**
	 * @param id_video : el id del video que se mostrará
	 */
	public void setId_video(String id_video) {
		this.id_video = id_video;
	}
	
}
