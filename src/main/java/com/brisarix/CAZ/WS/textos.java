package com.brisarix.CAZ.WS;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Picks phrases by index. Each index it hands out is kept as one decimal line in
 * iGalleta/itm_des.dat on external storage, so later calls can avoid repeating it.
 */
public class textos {
	private static final String file_f = "itm_des.dat";
	private static String[] frases;
	private static String TAG = "textos";

	public static String miSuerte(){
		ArrayList<String> list = new ArrayList<String>();
		int index;
			// When the file exists, it is read, a new index not in it is chosen, and the whole
			// list is rewritten with that index added at the end.
			if(ExisteArchivo(file_f)){
				//regresamos numeros aleatoris de los numeros que hay en el archivo
				//es este caso se trata de un archivo que ya tiene datos
				int[] usadas = frasesFromFile();
				// Once every phrase has been given, a new round starts.
				if(usadas.length >= frases.length)
					usadas = new int[0];
				//obtenemos los numeros random
				index = getRandom(usadas);
				//pasamos el arreglo ya existente junto con el nuevo para formar un unico ArrayList<String>
				list = enterosToFile(usadas,index);
				//escribimos en el archivo y sobreescribimos el mismo
				writeFile(list, file_f, true);
			} else{
				//Obtenemos un indice aleatorio dentro del tamaño de las frases
				Random ram= new Random();
				// LoadFrases must have run first, because this indexes frases directly. The first
				// index can be any value from 0 to frases.length - 1.
				index = ram.nextInt(frases.length);
				//se trata de un archivo que apenas se va a escribir 
				list.add(String.valueOf(index));
				// false means the file is created only because it does not exist yet.
				writeFile(list, file_f, false);
			}
			//regresaremos un string de las frases
		return frases[index];
	}


	/**
	 * Inicializa la clase con el arreglo de frases de las galletas de la fortuna.
	 * @param fracs
	 */
	public static void LoadFrases(String[] fracs){
		frases = fracs;
	}

	/**
	 * Lo que hace es tomar el archivo file_f transformarlo en un vector de enteros.
	 * @return arreglo de enteros, o null si el archivo no se pudo leer
	 */
	public static int[] frasesFromFile(){
		// null comes back here only when loadFile returns null. An empty file gives an array of
		// length 0.
		ArrayList<String> listnum = loadFile(file_f);
		//si por algun motivo el archivo no se puede leer regrsemos el arrelgo nulo
		if(listnum != null){
			int nums[] = new int[listnum.size()];
			for(int i=0; i<listnum.size();i++){
				// Each line must be a whole decimal number. Any other text throws
				// NumberFormatException, which is not caught here.
				nums[i] = Integer.parseInt(listnum.get(i));
			}
			return nums;
		}else{
			return null;
		}	
	}

	/**
	 * Metodo que lee un archivo y lo guarda en un ArrayList 
	 * para retornarlo posteriormnete
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> loadFile( String filename){
		File f = null;
		ArrayList<String> lista = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			//localizamos el arhivo en la sd
			f = new File(Environment.getExternalStorageDirectory(),"iGalleta");
		}
		// The iGalleta directory is created if missing, so the file path below has a parent.
		if(f == null)
			return lista;
		if(!f.exists()){
			f.mkdirs();
		}
		File file = new File(f,filename);
		if(f.exists()){
			lista = new ArrayList<String>();
			try {
				FileInputStream fis = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(fis);
				DataInputStream dis = new DataInputStream(bis);
				// Reads until no bytes remain. readLine drops the line terminator, so each entry
				// comes back as the bare number.
				while (dis.available() != 0){
					//hasta que no se llegue al final del archivo
					//cargamos la informacion del mismo a la lista
					lista.add(dis.readLine());
				}
				dis.close();
				bis.close();
				fis.close();
			} catch (IOException e) {
				Log.e(TAG,"Error al leer, LoadFile Metodo"+e.getMessage());
			}
		}
		return lista;
	}

	public static void writeFile(ArrayList<String> lst, String filename, boolean sobrescribir){
		if(lst!=null){
			File f = null;
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				//localizamos el arhivo en la sd
				f = new File(Environment.getExternalStorageDirectory(),"iGalleta");
			}
			if(f == null)
				return;
			if(!f.exists()){
				f.mkdirs();
			}
			File file = new File(f,filename);
			// Only two combinations write anything: create when the file is missing and
			// sobrescribir is false, or replace when it exists and sobrescribir is true. Any other
			// combination does nothing.
			if((!file.exists() && sobrescribir == false )){
				/*el archivo solo se crea si no existe
				 * y no se pidio sobreescribirlo
				 */
				Log.i(TAG,"Crear archivo");
				try {
					//creamos el archivo pero sin sobreescribir
					FileOutputStream fos = new FileOutputStream(file);
					for(int i=0;i<lst.size();i++){
						// Writes length() bytes of getBytes(). These counts match only for
						// single-byte characters, such as the digits stored here.
						fos.write(lst.get(i).getBytes(), 0, lst.get(i).length());
						// One entry per line, which is the layout loadFile reads back.
						fos.write('\n');
					}
					fos.close();
				} catch (IOException e) {
					Log.e(TAG,"Error al escribir en archivo "+e.getMessage());
				}
			} else if(file.exists() && sobrescribir == true){
				// The file is replaced with lst, so lst must already hold every earlier index plus
				// the new one.
				file.delete();
				//Creamos el archivo, ya que el mismo fue borrado 
				//y lo sobre escribiremos
				Log.i(TAG,"Sobreescribir");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					for(int i=0;i<lst.size();i++){
						fos.write(lst.get(i).getBytes(), 0, lst.get(i).length());
						fos.write('\n');
					}
					fos.close();
				}catch (IOException e) {
					Log.e(TAG,"Error al escribir en archivo "+e.getMessage());
				}
			}
		}
	}

	/**
	 * Metodo que busca si el archivo que se esta pidiendo, se encuentra ya existente
	 * o no, esto se regresa con un boolean, verdadero si existe, y falso si no existe.
	 * @param filename
	 * @return verdadero si el archivo existe
	 */
	public static boolean ExisteArchivo(String filename){
		File f = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			//localizamos el arhivo en la sd
			f = new File(Environment.getExternalStorageDirectory(),"iGalleta");
		}
		// If storage is not mounted, f stays null, and the File is resolved from filename alone as
		// a relative path.
		File file = new File(f,filename);
		return file.exists();
	}

	/**
	 * Este metodo recibe un arreglo de enteros y un entero nuevo, y los carga en un
	 * mismo ArrayList de String para poder guardarlos despues en el archivo.
	 * @param arr
	 * @param newIndex
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> enterosToFile(int[] arr,int newIndex){
		ArrayList<String> ar = new ArrayList<String>();
		Log.i(TAG, "A sobreescribir es: "+arr.length);
		// The extra pass puts newIndex last. For example, arr {4, 17} with newIndex 9 gives "4",
		// "17", "9".
		for(int i=0;i<arr.length+1;i++){
			if(i==arr.length){
				ar.add(String.valueOf(newIndex));
			}
			else{
				ar.add(String.valueOf(arr[i]));
			}

		}
		Log.i(TAG, "Ahora el nuevo tamaño es:"+ar.size());
		return ar;
	}

	/**
	 * Este metodo, regresará un número aleatorio, el cual asegura no ser, igual a alguno
	 * de los numeros anteriores que ya se hayan leido.
	 * @param used
	 * @return numero aleatorio no usado
	 */
	public static int getRandom(int[] used){
		Random ram = new Random();
		// Draws from the phrases that LoadFrases gave, as miSuerte indexes frases with this value.
		int index = ram.nextInt(frases.length);
		for(int i=0;i<used.length;i++){
			if(index == used[i]){
				// On a repeat, a new value is drawn and the check restarts from the first element,
				// so the result matches none of used.
				index = ram.nextInt(frases.length);
				//se reinicia la revision desde el primer elemento
				i=-1;
			}
		}
		return index;
	}
}
