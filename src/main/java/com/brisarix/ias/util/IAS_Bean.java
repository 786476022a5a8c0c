/*
 * Groups the ads of one section: the list starts empty and holds the Click2*_Bean objects as plain
 * Objects, so readers must check each item's type.
 */
package com.brisarix.ias.util;

import java.util.ArrayList;

/**
 * Clase que agrupa la publicidad de una sección del IAS
 * @category IAS
 *
 */
public class IAS_Bean {
	
	/**
	 * Nombre: seccion
	 * Descripción: Nombre de la sección a la que pertenece la publicidad
	 * Requerido: Obligatorio
	 */
	private String seccion;
	
	/**
	 * Nombre: clicks2
	 * Descripción: Publicidades de la sección en el orden en que se muestran (Click2*_Bean)
	 * Requerido: Obligatorio
	 */
	private ArrayList<Object> clicks2 = new ArrayList<Object>();
	
	public String getSeccion() {
		return seccion;
	}
	
	/**
	 * @param seccion : nombre de la sección
	 */
	public void setSeccion(String seccion) {
		this.seccion = seccion;
	}
	
	public ArrayList<Object> getClicks2() {
		return clicks2;
	}
	
	/**
	 * @param click2 : publicidad que se agrega al final de la sección
	 */
	public void setClicks2(Object click2) {
		// Appends; called with an ArrayList<String>, this overload and not the next one is chosen,
		// so that whole list becomes a single item.
		this.clicks2.add(click2);
	}
	
	/**
	 * @param clicks2 : publicidades que quedan en la sección
	 */
	public void setClicks2(ArrayList<Object> clicks2) {
		// Replaces the list itself; after null is passed, the appending overload throws
		// NullPointerException.
		this.clicks2 = clicks2;
	}

}
