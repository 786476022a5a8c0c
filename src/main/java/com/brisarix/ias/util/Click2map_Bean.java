/*
 * Carries one map advertisement: an image URL, the advertisement text and a list of List_Map
 * points. XMLparser sets the two strings from url-img and text-pub. It builds the list from each
 * ubication element under list-ubication, in document order.
 */
package com.brisarix.ias.util;

import java.util.ArrayList;

/**
 * Clase utilizada para mostrar cierta ubicación en el mapa  
 * @category Click2Map
 *
 */
public class Click2map_Bean {
	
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
	 * Nombre: datos_map 
	 * Descripción: Esta estructura contiene una lista de puntos geográficos para mostrarse en un mapa
	 * Requerido: Obligatorio
	 * @see List_Map
	 */
	private ArrayList<List_Map> datos_map;
	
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
	 * Returns the stored list itself, so changes made through it show in this bean. It is null
	 * when no list-ubication element was present, and empty when that element had no ubication
	 * children.
	 */
	public ArrayList<List_Map> getDatos_map() {
		return datos_map;
	}

	/**
	 * @param datos_map : este es una lista de puntos geográficos para mostrarse en un mapa
	 */
	public void setDatos_map(ArrayList<List_Map> datos_map) {
		this.datos_map = datos_map;
	}

	
}
