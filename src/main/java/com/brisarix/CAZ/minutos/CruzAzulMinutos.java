/*
 * Fetches plain-text match feeds over HTTP and parses them into model objects for a
 * minute-by-minute view. lector downloads a whole response as one string and returns null on any
 * failure; getPartido, getMinutos and getAlineacion each call it and split the text on '|' and
 * backslash separators into Partido, Minuto and Alineacion objects. tarjetasToImg and imagenRes
 * turn image file names from the feed into drawable resource ids.
 */
package com.brisarix.CAZ.minutos;

import android.util.Log;

import com.brisarix.CAZ.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class CruzAzulMinutos {
	private static String partido="http://scores-ws.example/MinutoMinuto/getPartido";
	private static String TAG="Minuto App";
	private static String datos="http://scores-ws.example/MinutoMinuto/getDatos?marcador=si";
	
	
	/**
	 * Tipo 0 reads the data feed and 1 the match feed, as UTF-8, joining lines with no separator
	 * so line breaks are lost. Any exception is logged and yields null, so callers must check for
	 * null.
	 */
	public static String lector(int tipo){
		String str = "";
        URL url;
        		try {
        			if(tipo==0)
        				url = new URL(datos);
        			else if(tipo == 1)
        				url = new URL(partido);
        			else 
        				url =new URL("");
        			
					URLConnection urlcon = url.openConnection();
					InputStreamReader inptreader = new InputStreamReader(urlcon.getInputStream(),"UTF8");
					BufferedReader bufreader = new BufferedReader(inptreader);
					String aux="";
					while ((aux = bufreader.readLine()) != null) {
					      str += aux;
					}
					System.out.println(str);
					inptreader.close();
					bufreader.close();
					System.gc();
					return str;
        		} catch (MalformedURLException e) {
        			Log.d(TAG, " lector MalformedURLException"+e.getMessage());
				}catch(IOException e){
					Log.d(TAG, "lector IOException"+e.getMessage());
				}catch(Exception e){
					Log.d(TAG, "lector Exception"+e.getMessage());
				}
		return null;
	}
	
	public static Partido getPartido(){
		String res = lector(1);
		Partido temp=null;
		String[] equipo_1;
		String[] equipo_2;
		// An empty body, or one containing null, Null or NULL anywhere, even inside a team name,
		// gives a null Partido.
		if(res==null || res.isEmpty() || res.equals("") || res.contains("null") || res.contains("Null") || res.contains("NULL") )
			return temp;
		else{
			// Expects two records of name\role\shield file, roles trimmed but names not. With
			// "Cruz Azul\local\cruzazul.png|Toluca\visitante\toluca.png" team 1 is Cruz Azul with
			// equipo_cruz and team 2 Toluca; reversed roles swap them. Fewer than two records or
			// three fields throws ArrayIndexOutOfBoundsException to the caller.
			String[] equipos = res.split("\\|");
			equipo_1 =equipos[0].split("\\\\");
			equipo_2 =equipos[1].split("\\\\");
			
			temp=new Partido();
			temp.setNombre_1(equipo_1[1].trim().equals("local")? equipo_1[0] : equipo_2[0]);
			temp.setNombre_2(equipo_2[1].trim().equals("visitante")? equipo_2[0]: equipo_1[0]);
			temp.setEscudo_1(equipo_1[1].trim().equals("local")? imagenRes(equipo_1[2].trim()): imagenRes(equipo_2[2].trim()));
			temp.setEscudo_2(equipo_2[1].trim().equals("visitante")? imagenRes(equipo_2[2].trim()): imagenRes(equipo_1[2].trim()));
			
			Log.d(TAG, "Cosa:"+temp.getNombre_1());
			Log.d(TAG, "Cosa:"+temp.getNombre_2());
		}
		return temp;
	}
	
	public static ArrayList<Minuto> getMinutos(){
		
		String minutos = lector(0);
		ArrayList<Minuto> temp=null;
		if(minutos==null || minutos.isEmpty() || minutos.contains("null") || minutos.contains("Null") || minutos.contains("NULL"))
			return temp;
		else{
			// Fields 0 and 1 are the score, copied into every Minuto; each later field is
			// minute\icon file\comment. "2|1|45\gool.png\Gol" gives one entry: minute "45'", icon
			// iconminxmin_gool, comment "Gol", score 2 and 1. A body holding only the score yields
			// an empty list.
			String[] marcador = minutos.split("\\|");
			temp=new ArrayList<Minuto>();
			for(int i=2;i<marcador.length;i++){
				Minuto min=new Minuto();
				String[] s = marcador[i].split("\\\\");
				min.setMinuto(s[0]==null?"":s[0].trim()+"'");
				min.setImagen(tarjetasToImg(s[1].trim()));
				min.setComentario(s[2]);
				min.setMarcador_0(marcador[0]);
				min.setMarcador_1(marcador[1]);
				
				Log.d(TAG, "marcador[0]:"+marcador[0]);
				Log.d(TAG, "marcador[1]:"+marcador[1]);
				
				temp.add(min);
				s=null;
				
			}
		}
		return temp;
	}
	
	public static ArrayList<Alineacion> getAlineacion(){
		String res = lector(2);
		ArrayList<Alineacion> temp=null;
		if(res == null || res.isEmpty() || res.contains("null") || res.contains("Null") || res.contains("NULL"))
			return temp;
		else{
			// Split on '||' into local and visiting halves, then on '|' into players of the form
			// number\name\position; local players come first, tagged local, then visitors tagged
			// visitante.
			String[] aux=res.split("\\|\\|");
			
			String[] local=aux[0].split("\\|");
			String[] visitante=aux[1].split("\\|");
			
			temp=new ArrayList<Alineacion>();
			for(int i=0;i<local.length;i++){
				Alineacion al=new Alineacion();
				String[] par= local[i].split("\\\\");
				
				al.setJugador(par[1]);
				al.setNumero(par[0]);
				al.setPosicion(par[2]);
				al.setTipo("local");
				
				temp.add(al);
			}
			for(int i=0;i<visitante.length;i++){
				Alineacion al=new Alineacion();
				String[] par= visitante[i].split("\\\\");
				
				al.setJugador(par[1]);
				al.setNumero(par[0]);
				al.setPosicion(par[2]);
				al.setTipo("visitante");
				
				temp.add(al);
			}
			
		}
		return temp;
	}
	
	public static int tarjetasToImg(String name){
		// The microphone icon is the result for a null or unlisted name; the last four characters
		// are dropped, so "penal-fallado.png" maps to iconminxmin_penal_fallado, and a name
		// shorter than four characters throws StringIndexOutOfBoundsException.
		int temp=R.drawable.iconminxmin_microfon;
		String s_=null;
		if(name!=null){
			// strip the 4-character file extension
			s_=name.substring(0, name.length()-4);
			if(s_.equals("microfon"))
				temp=R.drawable.iconminxmin_microfon;
			else if(s_.equals("amarilla"))
				temp=R.drawable.iconminxmin_amarilla;
			else if(s_.equals("autogol"))
				temp=R.drawable.iconminxmin_autogol;
			else if(s_.equals("cambio"))
				temp=R.drawable.iconminxmin_cambio;
			else if(s_.equals("dobleamarilla"))
				temp=R.drawable.iconminxmin_dobleamarilla;
			else if(s_.equals("gool"))
				temp=R.drawable.iconminxmin_gool;
			else if(s_.equals("falta"))
				temp=R.drawable.iconminxmin_falta;
			else if(s_.equals("fuera"))
				temp=R.drawable.iconminxmin_fuera;
			else if(s_.equals("penal-fallado"))
				temp=R.drawable.iconminxmin_penal_fallado;
			else if(s_.equals("penal"))
				temp=R.drawable.iconminxmin_penal;
			else if(s_.equals("roja"))
				temp=R.drawable.iconminxmin_roja;
			else if(s_.equals("tirodees"))
				temp=R.drawable.iconminxmin_tirodees;
		}
		return temp;
	}
	
	public static int imagenRes(String equipo){
		// Unlike tarjetasToImg this matches the full name including ".png"; a null or unlisted
		// name leaves 0, which names no drawable.
		int temp=0;
		if(equipo!=null){
			if(equipo.equals("cruzazul.png"))
				temp=R.drawable.equipo_cruz;
			else if(!equipo.equals("cruzazul.png")){
				if(equipo.equals("tigres.png"))
					temp=R.drawable.equipo_tig;
				else if(equipo.equals("america.png"))
					temp=R.drawable.equipo_ame;
				else if(equipo.equals("atlante.png"))
					temp=R.drawable.equipo_atlan;
				else if(equipo.equals("atlas.png"))
					temp=R.drawable.equipo_atlas;
				else if(equipo.equals("chivas.png"))
					temp=R.drawable.equipo_chi;
				else if(equipo.equals("estudiantes.png"))
					temp=R.drawable.equipo_est;
				else if(equipo.equals("jaguares.png"))
					temp=R.drawable.equipo_jagua;
				else if(equipo.equals("monarcas.png"))
					temp=R.drawable.equipo_mona;
				else if(equipo.equals("monterrey.png"))
					temp=R.drawable.equipo_mont;
				else if(equipo.equals("necaxa.png"))
					temp=R.drawable.equipo_nec;
				else if(equipo.equals("pachuca.png"))
					temp=R.drawable.equipo_pach ;
				else if(equipo.equals("puebla.png"))
					temp=R.drawable.equipo_pue ;
				else if(equipo.equals("pumas.png"))
					temp=R.drawable.equipo_pum;
				else if(equipo.equals("queretaro.png"))
					temp=R.drawable.equipo_que ;
				else if(equipo.equals("sanluis.png"))
					temp=R.drawable.equipo_sanl;
				else if(equipo.equals("santos.png"))
					temp=R.drawable.equipo_sant;
				else if(equipo.equals("toluca.png"))
					temp=R.drawable.equipo_tol;
			}
		}
		return temp;
	}

}
