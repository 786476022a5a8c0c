/*
 * Holder for one line-up player, with the name, number and position kept as text and tipo telling
 * the home side from the visitors.
 */
package com.brisarix.CAZ.minutos;

/**
 * One player of a line-up; tipo is "local" or "visitante".
 */
public class Alineacion {
	private String jugador;
	private String numero;
	private String posicion;
	private String tipo;
	
	
	public void setJugador(String jugador) {
		this.jugador = jugador;
	}
	public void setNumero(String numero) {
		this.numero = numero;
	}
	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
