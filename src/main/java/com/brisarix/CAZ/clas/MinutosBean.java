/*
 * Plain holder for one live-match row: the minute and the description as text and the image as a
 * drawable id, filled and read only through its accessors.
 */
package com.brisarix.CAZ.clas;

/**
 * One row of the live match list; imagen holds a drawable id.
 */
public class MinutosBean {
	private String minuto;
	private int imagen;
	private String descripcion;
	
	
	public String getMinuto() {
		return minuto;
	}
	public void setMinuto(String minuto) {
		this.minuto = minuto;
	}
	public int getImagen() {
		return imagen;
	}
	public void setImagen(int imagen) {
		this.imagen = imagen;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
