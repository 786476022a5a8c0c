/*
 * Gets the match status reply by delegating to Minutos.lector with argument 1.
 */
package com.brisarix.CAZ.WS;

/**
 * Asks the live-match feed whether a match is on.
 */
public class Partido {

	/**
	 * Returns the feed's reply for the match, which starts with "null" when no match is on. A
	 * failed read gives null.
	 */
	public String executeHttpGet() {
		return Minutos.lector(1);
	}

}
