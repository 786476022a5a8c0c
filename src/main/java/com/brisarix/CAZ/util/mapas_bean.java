/*
 * Holds a latitude, a longitude, a GeoPoint and two flags in static fields, so every caller in the
 * process shares one copy through these static accessors, and the stored values are not checked.
 * Until a setter runs, the doubles read 0.0, the flags false and the GeoPoint null.
 */
package com.brisarix.CAZ.util;

import com.google.android.maps.GeoPoint;

public class mapas_bean {
	
	private static double MeLatitude;
	private static double MeLongitude;
	private static boolean flagme;
	private static GeoPoint mygeopoint;
	private static boolean splash_galg;
	
	public static boolean getSplash_galg(){
		return splash_galg;
	}
	public static void setSplash_galg(boolean splash_galg){
		mapas_bean.splash_galg = splash_galg;
	}
	public static GeoPoint getMygeopoint() {
		return mapas_bean.mygeopoint;
	}
	public static void setMygeopoint(GeoPoint mygeopoint2) {
		mapas_bean.mygeopoint = mygeopoint2;
	}
	public static double getMeLatitude() {
		return MeLatitude;
	}
	public static void setMeLatitude(double meLatitude) {
		MeLatitude = meLatitude;
	}
	public static double getMeLongitude() {
		return MeLongitude;
	}
	public static void setMeLongitude(double meLongitude) {
		MeLongitude = meLongitude;
	}
	public static void setFlagme(boolean flagme1){
		mapas_bean.flagme=flagme1;
	}
	public static boolean getFlagme(){
		return flagme;
	}
}
