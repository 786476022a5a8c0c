/*
 * Describes one attachment of a mail ad: where to download it, its type and the name to save it
 * under, each a string that stays null until set.
 */
package com.brisarix.ias.util;

/**
 * Clase que describe un archivo adjunto de Click2Mail
 * @category Click2Mail
 *
 */
public class List_File {
	
	/**
	 * Nombre: url_file
	 * Descripción: Url de donde se descarga el archivo
	 * Requerido: Obligatorio
	 */
	private String url_file;
	
	/**
	 * Nombre: file_type
	 * Descripción: Tipo del archivo
	 * Requerido: Opcional
	 */
	private String file_type;
	
	/**
	 * Nombre: file_name
	 * Descripción: Nombre con el que se guarda el archivo
	 * Requerido: Obligatorio
	 */
	private String file_name;
	
	public String getUrl_file() {
		return url_file;
	}
	
	/**
	 * @param url_file : url de donde se descarga el archivo
	 */
	public void setUrl_file(String url_file) {
		this.url_file = url_file;
	}
	
	/**
	 * @param file_type : tipo del archivo
	 */
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	
	public String getFile_name() {
		return file_name;
	}
	
	/**
	 * @param file_name : nombre con el que se guarda el archivo
	 */
	public void setFile_name(String file_name) {
		// Stored as given; any path separators in the name are not removed here.
		this.file_name = file_name;
	}

}
