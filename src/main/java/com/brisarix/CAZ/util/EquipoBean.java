package com.brisarix.CAZ.util;

import android.net.Uri;

import com.brisarix.ias.util.IAS_Bean;

import java.util.ArrayList;

/**
 * Almost all state is static, so it is shared by every caller in the process and kept until
 * overwritten. Only EquipoBeanImage belongs to an instance.
 */
public class EquipoBean {

private static ArrayList<IAS_Bean> ias_pub;
/**
 * setArra, setDatos, setArreglo and setIas_pub keep the caller's own object, so later changes to
 * it show through the getters.
 */
private static byte[] arra;
private static int dataintent;	
private static int id_jugador;
private static int id_fff;
private static ArrayList<Object> arreglo;
private static ArrayList<?> datos;
private int EquipoBeanImage;
private static int Posicion;
private static int opc;
/**
 * An EquipoBean instance, whose EquipoBeanImage is its only per-instance value.
 */
private static EquipoBean publicidadstring;

/**
 * Null until set, as are id_galeria, the lists and arra. Unset ints read 0 and gurl reads false.
 */
private static Uri selectedImagePath;
private static boolean gurl;
/**
 * idtrans and idcamphist start at 0 explicitly. The other ints also default to 0.
 */
private static int idtrans = 0;
private static int idcamphist = 0;
private static int flagsuscription;

//SETEAR Y OBTENER EL ID DE LA GALERIA
private static String id_galeria;
public static void setId_galeria(String id_galeria){
	EquipoBean.id_galeria = id_galeria;
}
public static String getId_galeria(){
	return EquipoBean.id_galeria;
}


//SETEAR Y OBTENER LA BANDERA DE URL
public static void setGurl(boolean gurl){
	EquipoBean.gurl = gurl;
}
public static boolean getGurl(){
	return EquipoBean.gurl;
}


//SETEAR Y OBTENER EL ID PARA INTENTAR
public static void setDataintent(int dataintent){
	EquipoBean.dataintent=dataintent;
}
public static int getDataintent(){
	return EquipoBean.dataintent;
}

//SETEAR Y OBTENER LOS DATOS
public static void setDatos(ArrayList<?> datos) {
	EquipoBean.datos = datos;
	}
public static ArrayList<?> getDatos(){
	return EquipoBean.datos;
}

//SETEAR Y OBTENER EL ID DEL JUGADOR
public static void setId_jugador(int id_jugador) {
	EquipoBean.id_jugador = id_jugador;
}
public static int getId_jugador(){
	return EquipoBean.id_jugador;
}

//SETEAR Y OBTENER LA RUTA DE LA IMG SELECCIONADA
public static void setSelectedImagePath(Uri selectedImagePath) {
	EquipoBean.selectedImagePath = selectedImagePath;
}

public static Uri getSelectedImagePath(){
	return EquipoBean.selectedImagePath;
}

//SETEAR Y OBTENER ID FFF
public static void setId_fff(int id_fff) {
	EquipoBean.id_fff = id_fff;
}
public static int getId_fff(){
	return EquipoBean.id_fff;
}


//SETEAR Y OBTENER ARRAY DE BYTES
public static void setArra(byte[] arra) {
	EquipoBean.arra = arra;
}
public static byte[] getArra(){
	return EquipoBean.arra;
}

//SETEAR Y OBTENER EL ID DE LA IMG
public void setEquipoBeanImage(int equipoBeanImage) {
	EquipoBeanImage = equipoBeanImage;
}

public int getEquipoBeanImage() {
	return EquipoBeanImage;
}


//SETEAR Y OBTENER LA POSICION ACTUAL QUE SE QUEDA
public static void setPosicion(int posicion) {
	EquipoBean.Posicion = posicion;
}

public static int getPosicion() {
	return EquipoBean.Posicion;
}


//SETEAR Y OBTENER LA ID DE MODO FLAG PARA LOS CASOS DE INTENT 
public static void setIdtrans(int idtrans){
	EquipoBean.idtrans = idtrans ;
}
public static int getIdtrans(){
	return EquipoBean.idtrans;
}

//SETEAR Y OBTENER LA ID DE MODO FLAG PARA LOS CASOS DE INTENT ENVIADO DESDE EL SPLASH
public static void setIdcamphist(int idcamphist){
	EquipoBean.idcamphist = idcamphist ;
}
public static int getIdcamphist(){
	return EquipoBean.idcamphist;
}


//SETEAR Y OBTENER ARRAY
public static void setArreglo(ArrayList<Object> arreglo) {
	EquipoBean.arreglo = arreglo;
}

public static ArrayList<Object> getArreglo() {
	return EquipoBean.arreglo;
}


public static void setFlagsuscription(int flagsuscription) {
	EquipoBean.flagsuscription = flagsuscription;
}
public static int getFlagsuscription() {
	return EquipoBean.flagsuscription;
}
public static int getOpc() {
	return opc;
}
public static void setOpc(int opc) {
	EquipoBean.opc = opc;
}
public static EquipoBean getPublicidadstring() {
	return publicidadstring;
}
public static void setPublicidadstring(EquipoBean publicidadstring) {
	EquipoBean.publicidadstring = publicidadstring;
}
public static void setIas_pub(ArrayList<IAS_Bean> ias_pub1) {
		EquipoBean.ias_pub = ias_pub1;
	}
public static ArrayList<IAS_Bean> getIas_pub() {
		return ias_pub;
	}
	
}
