/*
 * Runs a background service that checks, once an hour, a three-line record in imgisCA.dat (stored
 * day of week, hour counter, flag), decides whether an image is unlocked, and then posts a
 * notification through Notificacion and writes the record back. onCreate starts the timer and
 * onDestroy cancels it. Each outcome also goes into the static bandera and liberar fields, which
 * can be read without an instance.
 */
package com.brisarix.CAZ.servicio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.notificacion.Notificacion;
import com.brisarix.CAZ.util.evaluacion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class servicio_imagenes extends Service {
	
	private static final String TAG = "Cruz Azul";
	
	private final IBinder mBinder = new LocalBinder();
	//VALORES PARA REFRESCO
	private static final long TIEMPO_REFRESCADO = 60 * 60000l;	
	private static String imgArchivo = "imgisCA.dat";
	private NotificationManager nm;
	private Timer timer = new Timer();
	/**
	 * Hour counter that yaEsHora loads from the file's second line and Srvregistrar writes back,
	 * so yaEsHora must run first in each tick.
	 */
	int aux;

//SETEAR Y OBTENER LA BANDERA DE IMAGENES
private static int bandera;
public static void setBandera(int bandera){
	servicio_imagenes.bandera = bandera;
}
public static int getBandera(){
	return servicio_imagenes.bandera;
}

//SETEAR Y OBTENER EL NUMERO A LIBERAR
private static int liberar;
public static void setLiberar(int liberar){
	servicio_imagenes.liberar = liberar;
}
public static int getLiberar(){
	return servicio_imagenes.liberar;
}

	
	@Override
	public void onCreate() {
		Log.d(TAG, "Servicio Creado Imagenes");
		nm = (NotificationManager)
        this.getSystemService(Context.NOTIFICATION_SERVICE);
		calculando();
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Se recibe el id"+ startId + ":" + intent);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		Log.d(TAG, "com.brisarix.probando Destruido");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	
	public class LocalBinder extends Binder {
		servicio_imagenes getService() {
			Log.d(TAG, "getService");
			return servicio_imagenes.this;
		}
	}
	

public void calculando() {
    
	// The first check runs 60000 ms after onCreate, then every 3,600,000 ms (60 * 60000), on the
	// Timer's own thread rather than the main thread.
	timer.scheduleAtFixedRate(

    new TimerTask() {

    public void run() {
		
    	if (yaEsHora()){
			setBandera(1);
			setLiberar(aux);
			notificar("Imagen desbloqueada en FanAzul");
			Srvregistrar();
			Log.e(TAG, "NOTIFICACION HECHA");
		}
    	else
    	Log.e(TAG, "NOTIFICACION NO HECHA");
    
    	}
    }
    
, 60000l, TIEMPO_REFRESCADO);

	}

private void notificar(String texto_l){
try {
	//configuracion de notificacion
	Notificacion not = new Notificacion(getApplicationContext(), nm);
	not.configuracionNotificacionCorta(R.drawable.iconoazulkik, "Cruz Azul", System.currentTimeMillis());
	not.configuraNotificacionExpandida(R.drawable.iconoazulkik, "Cruz Azul", texto_l);
	not.setNotificacion();
	
} catch (Exception e) {
	Log.e(TAG, "NOTIFICACION " + e.getMessage() );
}
}


/**
 * Worked case on a Friday with the file holding 5, 3, 0: the third branch writes today's day
 * (Calendar.DAY_OF_WEEK 6), 3 and 0. The next tick takes the first branch, raises aux to 4 and
 * returns true, so run sets bandera 1, notifies and writes 6, 4, 1. Later ticks take the second
 * branch and only rewrite the record, so no new notification follows while the stored day stays 6.
 */
private boolean yaEsHora(){
	boolean ya_hora=false;					
	ArrayList<String> cargar = evaluacion
			.cargarArchivo(imgArchivo);
	
	String dia = cargar.get(0);
	aux = Integer.valueOf(cargar.get(1));
	String flag = cargar.get(2);
	
///Lunes=2 Sabado=7
		try {
			//CARGAR (DIA, HORAS, BANDERA)
			if((dia.equals("6")) && (flag.equals("0")) && (aux<24))
				{
				//SUMAS LAS HORAS CADA VEZ QUE PASA AQUI
				aux++;
				Log.d(TAG, "SUMA "+aux);
				ya_hora = true;
				}
			else{
				if((dia.equals("6")) && (flag.equals("1"))){
					setLiberar(aux);
					setBandera(1);
					Srvregistrar();
					 }
				else{
					if(!dia.equals("6"))
					{	
						
					setLiberar(aux);
					setBandera(0);
					Srvregistrar();
						
					}
				}
			}
			
			} catch (Exception e) {
		Log.e(TAG, "Error al calcular "+ e.getMessage());
		}
		
		
	return ya_hora;
	}


/**
 * Passes true, so only an existing file is replaced. The day written is the current one, not the
 * one read, which is how a new day reaches yaEsHora.
 */
private void Srvregistrar() {
	try {
		//guardar (DIA, HORAS, BANDERA)
		ArrayList<String> cargarmax = new ArrayList<String>();	
		cargarmax.add(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
		cargarmax.add(String.valueOf(aux));
		cargarmax.add(String.valueOf(getBandera()));
		
		Log.e(TAG, "SRV-REGISTRAR "+cargarmax.get(0) +" - "+cargarmax.get(1)+" - "+cargarmax.get(2));
		evaluacion.EscribirArchivo(cargarmax, imgArchivo, true);				
		Log.e(TAG, "SRV-REGISTRAR 2 "+cargarmax.get(0) +" - "+cargarmax.get(1)+" - "+cargarmax.get(2));

	
	} catch (Exception e) {
		Log.e("ERROR SRV-REGISTRAR", e.getMessage());
	}	
	
}

}
