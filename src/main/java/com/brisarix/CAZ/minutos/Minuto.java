/*
 * Holder for one live-match event: minute, comment, a drawable id and the two scores as text,
 * filled and read through its accessors.
 */
package com.brisarix.CAZ.minutos;

/**
 * One event of the live match. imagen holds a drawable id; marcador_0 and marcador_1 are the
 * local and visiting score when the event was read.
 */
public class Minuto {
	private String minuto;
	private int imagen;
	private String comentario;
	/**
	 * Scores stay strings, so comparing them needs parsing first; as text, "10" sorts before "9".
	 */
	private String marcador_0;
	private String marcador_1;
	
	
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
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public String getMarcador_0() {
		return marcador_0;
	}
	public void setMarcador_0(String marcador_0) {
		this.marcador_0 = marcador_0;
	}
	public String getMarcador_1() {
		return marcador_1;
	}
	public void setMarcador_1(String marcador_1) {
		this.marcador_1 = marcador_1;
	}
}
