/*
 * Reads and writes small text files in an imgCruzAzul folder on external storage, and gives up
 * when storage is not mounted. Every method rebuilds the same folder path itself and creates it if
 * absent. The writers choose between creating and replacing by the sobreescribir flag, and the
 * readers return either every line as a list or only the first line.
 */
package com.brisarix.CAZ.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class evaluacion {
	
	private static String TAG = "Cruz Azul";
	
	/**
	 * Deletes four fixed files in the folder on every call, then reports whether nombreArchivo
	 * exists there. If storage is not mounted, root stays null and java.io.File treats each name
	 * as a path relative to the working directory.
	 */
	public static boolean ExisteArchivo(String nombreArchivo){
		
		File root = null;
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
			root = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul");  
		
		File file = new File(root, nombreArchivo);   
		File filerm1 = new File(root, "imgCA.dat"); 
		File filerm2 = new File(root, "regCA.dat");
		File filerm3 = new File(root, "votCA.dat"); 
		File filerm4 = new File(root, "imgiCA.dat"); 
		
		if(filerm1.exists()) filerm1.delete();// borrar archivo imgCA.dat
		if(filerm1.exists()) filerm1.delete();// borrar archivo imgCA.dat
		if(filerm2.exists()) filerm2.delete();// borrar archivo regCA.dat
		if(filerm3.exists()) filerm3.delete();// borrar archivo votCA.dat		
		if(filerm4.exists()) filerm4.delete();// borrar archivo imgiCA.dat		
		
		return file.exists();
		
	}
	
	/**
	 * false writes only a missing file, and true rewrites only an existing one. The other
	 * combinations write nothing. Each item ends with '\n'. If storage is not mounted, nothing is
	 * written.
	 */
	public static void EscribirArchivo(ArrayList<String> dia,
			String nombreArchivo, boolean sobreescribir) {
		
		File root = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			root = new File(Environment.getExternalStorageDirectory(),
					"imgCruzAzul");

		if (root == null)
			return;
		// The result of mkdirs is not checked. A folder that cannot be made shows up later as an
		// IOException from FileOutputStream, which is only logged.
		if (!root.exists())
			root.mkdirs();

		File file = new File(root, nombreArchivo);

		if (!(file.exists()) && (sobreescribir == false)) {
			FileOutputStream fos;

			try {
				fos = new FileOutputStream(file);
				for (int i = 0; i < dia.size(); i++) {
					fos.write(dia.get(i).getBytes(), 0, dia.get(i).length());

					// The '\n' after each item is what lets cargarArchivo read the values back one
					// per line with readLine; for example, the items 6, 4, 1 are stored as three
					// lines.
					fos.write('\n');

				}
				Log.e(TAG, "escribir archivo 1");
				fos.close();

			} catch (IOException e) {
				Log.e(TAG, "Error al escribir en archivo " + e.getMessage());
			}
		} else {
			if ((file.exists() == true) && (sobreescribir == true)) {

				// Removing the file first means it is rebuilt from nothing, and an IOException
				// after this step is only logged.
				file.delete();

				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);

					for (int i = 0; i < dia.size(); i++) {
						fos.write(dia.get(i).getBytes(), 0, dia.get(i).length());

						fos.write('\n');

					}
					Log.e(TAG, "escribir archivo 2");
					fos.close();

				} catch (IOException e) {
					Log.e(TAG, "Error al escribir en archivo " + e.getMessage());
				}
			}
		}
	}
	

	/**
	 * Follows the same create-or-replace rules as the list version, but writes the whole string as
	 * one block with no line terminator, so cargarArchivoR reads it back as a single line.
	 */
	public static void EscribirArchivo(String dia, String nombreArchivo,
			boolean sobreescribir) {
		File root = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			root = new File(Environment.getExternalStorageDirectory(),
					"imgCruzAzul");

		if (root == null)
			return;
		if (!root.exists())
			root.mkdirs();

		File file = new File(root, nombreArchivo);
		// Si existe o no existe

		if (!(file.exists()) && (sobreescribir == false)) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);

				fos.write(dia.getBytes());
				Log.e(TAG, "escribir archivo N: " + nombreArchivo + " Valor: "+dia);

				fos.close();

			} catch (IOException e) {
				Log.e(TAG, "Error al escribir en archivo N" + e.getMessage());
			}
		} else {
			// Si existe
			if ((file.exists() == true) && (sobreescribir == true)) {

				file.delete();

				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);
					fos.write(dia.getBytes());

					Log.e(TAG, "escribir archivo Y: " + nombreArchivo + " Valor: "+dia);

					fos.close();

				} catch (IOException e) {
					Log.e(TAG, "Error al escribir en archivo Y" + e.getMessage());
				}
			}
		}
	}

	/**
	 * A missing file is logged and gives an empty list. null comes back when storage is not
	 * mounted or the folder cannot be created.
	 */
	public static ArrayList<String> cargarArchivo(String nombreArchivo) {

		File root = null;
		ArrayList<String> lista = null;

		// Verificar si exite la carpeta, si no exite se crea.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			root = new File(Environment.getExternalStorageDirectory(),
					"imgCruzAzul");

		if (root == null)
			return lista;
		if (!root.exists())
			root.mkdirs();

		File archivo = new File(root, nombreArchivo);

		if (root.exists() == true) {

			try {
				// The list is made before the file is opened, so a missing file
				// (FileNotFoundException, an IOException) ends in the catch with an empty list
				// rather than null.
				lista = new ArrayList<String>();

				// Captturar datos del archivo
				FileInputStream fis = new FileInputStream(archivo);
				BufferedInputStream bis = new BufferedInputStream(fis);
				DataInputStream dis = new DataInputStream(bis);

				String linea;

				linea = "";
				// Each line is stored without its terminator, so a file written by the list
				// EscribirArchivo with three items gives a list of three strings.
				while ((linea = dis.readLine()) != null) {
					lista.add(linea);
					Log.d(TAG, "Lineas leidas: " + linea);
				}

				dis.close();

				bis.close();
				fis.close();

			} catch (IOException e) {
				Log.e(TAG, "Error al leer, CargarArchivo Metodo" + e.getMessage());
			}
		}

		return lista;
	}
	
	/**
	 * Reads only the first line of the file and ignores the rest. null comes back when storage is
	 * not mounted, when the folder is still missing after mkdirs, when the file cannot be opened,
	 * or when the file is empty, since readLine returns null at end of stream.
	 */
	public static String cargarArchivoR(String nombreArchivo) {

		File root = null;
		String lista = null;
		
		// Verificar si exite la carpeta, si no exite se crea.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			root = new File(Environment.getExternalStorageDirectory(),
					"imgCruzAzul");

		if (root == null)
			return lista;
		if (!root.exists())
			root.mkdirs();

		File archivo = new File(root, nombreArchivo);

		if (root.exists() == true) {

			try {
				// Captturar datos del archivo
				FileInputStream fis = new FileInputStream(archivo);
				BufferedInputStream bis = new BufferedInputStream(fis);
				DataInputStream dis = new DataInputStream(bis);

				lista = dis.readLine();
				
				dis.close();

				bis.close();
				fis.close();

			} catch (IOException e) {
				Log.e(TAG, "Error al leer, CargarArchivoR Metodo" + e.getMessage());
			}
		}

		return lista;
	}
}
