/*
 * Fetches live-match text over plain HTTP and splits it into rows. lector downloads one of two
 * fixed URLs as a single string. getMinutos and getPartido split that string on '|' into fields,
 * and each field on '\' into three columns. A null from lector means no data, as does a reply
 * whose text before its first 'l' is exactly "nu", such as "null"; both give null.
 */
package com.brisarix.CAZ.WS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Minutos {
	
	private static String _URL1="http://ws.example/MinutoMinuto/getDatos?marcador=si";
	private static String _URL2="http://ws.example/MinutoMinuto/getPartido";
	
	/** Para tipo 0 lee los datos con marcador.
	 *  Para tipo 1 lee los datos del partido.
	 */
	public static String lector(int tipo){
	      String cadenaLeida ="";  
	      URL url = null;
	     try {
	          if (tipo == 0){
	        	  url = new URL(_URL1); 
	          }else if (tipo == 1){
	        	  url = new URL(_URL2);
	          }
	          URLConnection urlcon = url.openConnection();
	  
	          InputStreamReader inptreader = new InputStreamReader(urlcon.getInputStream(), "UTF8");
	          BufferedReader bufreader = new BufferedReader(inptreader);         
	          String aux;
	          // Lines are joined with no separator, so line breaks in the reply are lost.
	          while ((aux = bufreader.readLine()) != null) {
	        	  cadenaLeida = cadenaLeida + aux;
	          }  
	        bufreader.close();
	        System.out.println(cadenaLeida);
	        System.gc();
	        return cadenaLeida;     
	     }catch (MalformedURLException e) {
	        System.out.println("Error Malformed"+e.getMessage());
	        return null;
	     }catch (IOException e) {
	        System.out.println("Error IOException"+e.getMessage());
	        return null;
	     }
	  }
	
	public static Object[] getMinutos(){

		Object[] reslt = null;
		String res = lector(0);
		String[] auxiliar = res == null ? null : res.split("l"); 
		
		// A reply without both score fields holds no data either.
		if(auxiliar == null || auxiliar[0].equals("nu") || res.split("\\|").length < 2){
			reslt = null;
		}else{
			
        	// Example: "2|1|a\b\c|x" gives the score {"2","1"} and the rows
        	// {{"a","b","c"},{"","",""}}. Any field that does not split into exactly three parts
        	// becomes three empty strings, so every row has three columns.
        	String[] aux1 = res.split("\\|");
			// The first two fields are the score, so there are length-2 rows; a reply holding only
			// the score gives an empty row array.
			String[][] aux = new String[aux1.length-2][3];
			
			// Las dos primeras posiciones son el marcador
			for (int i = 2; i < aux1.length; i++) {
				String[] sepada = aux1[i].split("\\\\");
				if(sepada.length == 3){
					aux[i-2][0] = sepada[0];
					aux[i-2][1] = sepada[1];
					aux[i-2][2] = sepada[2];
				}else{
					aux[i-2][0] = "";
					aux[i-2][1] = "";
					aux[i-2][2] = "";
				}
			}
			// Slot 0 of the result holds the rows and slot 1 the two score strings.
			reslt = new Object[2];
			reslt[0] = aux;
			
			String[] marcador = new String[2];
			marcador[0] = aux1[0];
			marcador[1] = aux1[1];
			
			reslt[1] = marcador;
		}
		
		return reslt;
	}
	
	
	public static String[][] getPartido(){
		String res = lector(1);
		String[] aux = res == null ? null : res.split("l"); 
		String[][] restd = null;
		
		if(aux == null || aux[0].equals("nu"))
			restd = null;
		else{
			
        	String[] aux1 = res.split("\\|");
			restd = new String[aux1.length][3];
			
			for (int j = 0; j < restd.length; j++) {
				String[] separada = aux1[j].split("\\\\");
				if(separada.length == 3){
					restd[j][0] = separada[0];
					restd[j][1] = separada[1];
					restd[j][2] = separada[2];
				}else{
					restd[j][0] = "";
					restd[j][1] = "";
					restd[j][2] = "";
				}
			}

		}
		
		return restd;
	}
}
