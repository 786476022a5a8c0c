/*
 * Builds and caches the HTML for a scrolling headline strip: a fixed head, escaped headlines
 * joined by dashes inside a marquee element, and a fixed tail. The page lives in one static
 * string. titulares and getMarquezina overwrite it, and get_url_final returns it, so every caller
 * shares the last page built. Headlines can also be saved to a short text file in the external
 * cache directory, converted there from ISO-8859-1 to UTF-8, and read back line by line.
 */
package com.brisarix.CAZ.clas;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

public class Marquezina {
	private static String _url_i = "<html><head>"
			+ "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>"
			+ "<style>"
			+ "body{background-color: #FFFFFF; margin-top: 5px;"
			+ " font-size: 12px; font-family: Arial, Helvetica, sans-serif;}"
			+ "</style>" + "<title>JSP Page</title></head><body><marquee>";

	private static String _url_f = "</marquee></body></html>";

	/**
	 * Shared by all instances and static callers; estaVacio decides whether a page exists from its
	 * length.
	 */
	private static String _url_final = "";

	/**
	 * Headlines come from titulares.get(1) as a String[]; at most five are used, each
	 * HTML-escaped. Each call builds the page afresh from the head in _url_i.
	 */
	public void titulares(ArrayList<?> titulares) {
		if (titulares == null)
			return;

		int limite = 5;
		// Caps the count at five: 3 headlines give limite 3, while 8 give 5.
		if (((String[]) titulares.get(1)).length <= 5) {
			limite = ((String[]) titulares.get(1)).length;
		}

		String url = _url_i;
		for (int i = 0; i < limite; i++) {
			String titular = ((String[]) titulares.get(1))[i];
			// A null headline is written as the text "null" rather than skipped.
			url += (titular == null ? "null" : TextUtils.htmlEncode(titular)) + "  ---  ";
		}

		_url_final = url + _url_f;

	}

	public static String get_url_final() {
		return _url_final;
	}

	/**
	 * Returns true while the page holds at most 205 characters, which includes the state before
	 * any page is built.
	 */
	public static boolean estaVacio() {
		if (_url_final.length() <= 205)
			return true;
		else
			return false;
	}
	
	public static void guardarNoticiasMarque(ArrayList<?> notis){
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		// Without mounted storage nothing is saved.
		if (f == null)
			return;
		if (!f.exists()) {
			f.mkdirs();
		}
		File ff = new File(f, "cruz_notis_short.txt");
		if (ff.exists())
			ff.delete();
		int limite = 5;

		if (((String[]) notis.get(1)).length <= 5) {
			limite = ((String[]) notis.get(1)).length;
		}
		try {

			FileOutputStream fos = new FileOutputStream(ff);
		
			Writer out = new OutputStreamWriter(fos ,"UTF8");
			
			// Headlines are written one after another with no separator, and null entries are
			// skipped.
			for(int i=0; i<limite; i++){
				
				if (((String[]) notis.get(1))[i] != null)
					out.write(((String[]) notis.get(1))[i]);
				
			}

			out.close();
		} catch (IOException e) {
			Log.e("Cruz Azul", "Marquezina " + e.getMessage());
		}
		
	}
	
	/**
	 * Builds the page from the head, each line of the file and the tail.
	 */
	public static String getMarquezina(){
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		File file = new File(f, "cruz_notis_short.txt");
		ArrayList<String> lista = new ArrayList<String>();
		try {
			FileInputStream fis = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			BufferedReader dis = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

			// dis.ready() is false once the file has no more lines.
			while (dis.ready()) {
				// reads the next line from the file.
				lista.add(dis.readLine().toString());
			}

			// dispose all the resources after using them.
			dis.close();
			bis.close();
			fis.close();

		} catch (IOException e) {
			Log.e("Cruz Azul", "Local leer " + e.getMessage());
		}
		// Here each line is followed by one-space dashes, while titulares uses two spaces on each
		// side.
		String url = _url_i;
		for(int i=0;i<lista.size();i++){
			url += TextUtils.htmlEncode(lista.get(i)) + " --- ";
		}
		_url_final = url + _url_f;
		return _url_final;
	}
	public static void convertirNoticiasUTF8(){
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		File file = new File(f, "cruz_notis_short.txt");
		try {
			FileInputStream fis = new FileInputStream(file);
			
			// Reads the whole file at once, taking its size from available().
			byte[] content = new byte[fis.available()];
			  fis.read(content, 0, content.length);
			  String short_text = new String(content,"ISO-8859-1");
			  byte[] newbyte = short_text.getBytes("UTF8");
			  
			  // Opening the output stream truncates the file, so this happens only after the
			  // content has been read into memory.
			  FileOutputStream fos = new FileOutputStream(file);
			  fis.close();
			  fos.write(newbyte);
			  fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
		}
	}
}
