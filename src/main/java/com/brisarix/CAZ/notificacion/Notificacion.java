package com.brisarix.CAZ.notificacion;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.face.CruzAzul_FanAzul_FotoAzul_Menu;

/**
 * @Clase que gestiona las notificaciones 
 */
public class Notificacion {

	/**
	 * The same id is used on every notify, so each new notification replaces the previous one
	 * instead of stacking.
	 */
	private static final int ID_NOTIFICACION = 1;
	private NotificationManager notmanager;
	private String notserv;
	private Activity act;
	private Context con;
	private Notification _notificacion;
	private Intent notiIntent;
	private PendingIntent pendintent;
	/**
	 * Android reads this as a wait and then alternating on/off times in ms: wait 0, vibrate 20,
	 * pause 400, vibrate 600, pause 800.
	 */
	private long[] vibrate = { 0, 20, 400, 600, 800, };

	//Controlando la actividad (CONTRUCTOR)
	public Notificacion(Activity ac) {
		act = ac;
		this.notserv = Context.NOTIFICATION_SERVICE;
		this.notmanager = (NotificationManager) act.getSystemService(notserv);
		con = act.getApplicationContext();
	}

	// COTROLANDO EN EL INICIO
	public Notificacion(Context c, NotificationManager not) {
		// Leaves act null; the other methods use only con and notmanager, so either constructor
		// works.
		this.notserv = Context.NOTIFICATION_SERVICE;
		notmanager = not;
		con = c;
	}

	// Configurando aspecto de la notificacion (Icono, titulo, etc)
	public void configuracionNotificacionCorta(int Recurso, String txtCorto,
			long cuando) {
		// Must run before configuraNotificacionExpandida, which writes into _notificacion.
		_notificacion = new Notification(Recurso, txtCorto, cuando);
	}

	// Configurando notificacion expandida (Titulo)
	public void configuraNotificacionExpandida(int Recurso, String Titulo,
			String Texto) {
		// configuracion de intent
		 notiIntent = new Intent(con, CruzAzul_FanAzul_FotoAzul_Menu.class);
        pendintent = PendingIntent.getActivity(con, 0, notiIntent, 0);

        //Seteando objeto
        _notificacion.setLatestEventInfo(con, Titulo, Texto, pendintent);
        
        // Vibraciones y LED
        _notificacion.defaults |= R.raw.audionotification;
        _notificacion.vibrate = vibrate;
		_notificacion.ledARGB = 267234356;
		_notificacion.ledOnMS = 300;
		_notificacion.ledOffMS = 800;
		// indicacion de LED
		_notificacion.flags |= Notification.FLAG_SHOW_LIGHTS;
		// desaparece cuando se le da click
		_notificacion.flags |= Notification.FLAG_AUTO_CANCEL;

	}

	/**
	 * Call only after both configuration methods.
	 */
	public void setNotificacion() {
		notmanager.notify(ID_NOTIFICACION, _notificacion);
	}

}
