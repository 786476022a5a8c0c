/*
 * Keeps a one-line registration marker in the app's private internal storage: CrearArchivo writes
 * the text "TelefonoRegistrado." to CruzAzulR.txt, and LeerArchivo reports whether the file's
 * first line equals that text exactly. Both use file methods inherited from Activity, so they need
 * an attached activity. Both turn every exception into a log line.
 */
package com.brisarix.CAZ.WS;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class AndroidFicheros extends Activity{

	 String TAG = "Cruz Azul";
	 
	public void CrearArchivo(){
		try {
     
         // Abrimos el fichero en modo privado de la aplicación.
         OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("CruzAzulR.txt",MODE_PRIVATE));

         fout.write("TelefonoRegistrado.");
         
            // cerramos el fichero.
            fout.close();
            Log.d(TAG, "Fichero creado!");
         
}
catch (Exception e) {
     Log.e("Ficheros", "Error al escribir fichero a memoria interna");
}
	}

	public boolean LeerArchivo(){
		boolean coincide = false;
		try {
		
		// Abrimos el fichero
         BufferedReader fin =
             new BufferedReader(
                     new InputStreamReader(
                             openFileInput("CruzAzulR.txt")));

         // Leemos la primera línea del fichero.
         String texto = fin.readLine();
         
         // Cerramos el flujo de datos.
         fin.close();
         
		Log.d(TAG, texto);
         // A missing file, or an empty one whose readLine gives null, ends in the catch, so the
         // method returns false.
         if (texto.equals("TelefonoRegistrado.")){
        	 coincide = true;
        	 Log.d(TAG, "Telefono Registrado");
         }else
        	 coincide = false;

         
		}
		catch (Exception e) {
         Log.e("Ficheros", "Error al leer fichero desde memoria interna");
    }
		return coincide;
}
}
