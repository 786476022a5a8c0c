/*
 * Plain holder for the two sides of a match, team names and shield drawable ids, filled by
 * getPartido with team 1 as the local side.
 */
package com.brisarix.CAZ.minutos;

public class Partido {
	private int escudo_1;
	private String nombre_1;
	private int escudo_2;
	private String nombre_2;
	
	
	public int getEscudo_1() {
		return escudo_1;
	}
	public void setEscudo_1(int escudo_1) {
		this.escudo_1 = escudo_1;
	}
	public String getNombre_1() {
		return nombre_1;
	}
	public void setNombre_1(String nombre_1) {
		this.nombre_1 = nombre_1;
	}
	public int getEscudo_2() {
		return escudo_2;
	}
	public void setEscudo_2(int escudo_2) {
		this.escudo_2 = escudo_2;
	}
	public String getNombre_2() {
		return nombre_2;
	}
	public void setNombre_2(String nombre_2) {
		this.nombre_2 = nombre_2;
	}
}
