/*
 * Describes one point of a map ad: its title, subtitle, optional image and browser urls, and its
 * coordinates. Every field is a string that stays null until set, the coordinates included.
 */
package com.brisarix.ias.util;

/**
 * Clase que describe un punto geográfico de Click2Map
 * @category Click2Map
 *
 */
public class List_Map {
	
	/**
	 * Nombre: titulo
	 * Descripción: Título del punto en el mapa
	 * Requerido: Obligatorio
	 */
	private String titulo;
	
	/**
	 * Nombre: subtitulo
	 * Descripción: Subtítulo del punto en el mapa
	 * Requerido: Obligatorio
	 */
	private String subtitulo;
	
	/**
	 * Nombre: url_img_ubication
	 * Descripción: Url de la imagen del punto
	 * Requerido: Opcional
	 */
	private String url_img_ubication;
	
	/**
	 * Nombre: url_browser_ubication
	 * Descripción: Url que se abre al tocar el globo del punto
	 * Requerido: Opcional
	 */
	private String url_browser_ubication;
	
	/**
	 * Nombre: latitude
	 * Descripción: Latitud del punto en grados
	 * Requerido: Obligatorio
	 */
	private String latitude;
	
	/**
	 * Nombre: longitude
	 * Descripción: Longitud del punto en grados
	 * Requerido: Obligatorio
	 */
	private String longitude;
	
	public String getTitulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public String getSubtitulo() {
		return subtitulo;
	}
	
	public void setSubtitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}
	
	public String getUrl_img_ubication() {
		return url_img_ubication;
	}
	
	public void setUrl_img_ubication(String url_img_ubication) {
		this.url_img_ubication = url_img_ubication;
	}
	
	/**
	 * Null when the point has no page; callers must check before opening it.
	 */
	public String getUrl_browser_ubication() {
		return url_browser_ubication;
	}
	
	public void setUrl_browser_ubication(String url_browser_ubication) {
		this.url_browser_ubication = url_browser_ubication;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	/**
	 * Degrees as text; a caller building a GeoPoint parses the text and multiplies by one million,
	 * so "19.4" gives 19400000.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	/**
	 * The same holds for longitude: "-99.1" gives -99100000, with west of Greenwich negative.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
