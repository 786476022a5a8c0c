/*
 * Splash screen that loads content in the background and then always moves on to
 * CruzAzul_Principal. onCreate starts SrvPub, which shows a progress dialog, calls Local.goUrl
 * only when a connection exists and, whatever the result, opens the main screen and finishes
 * itself. Meanwhile a separate thread sets the notification icons and sound of the Xtify location
 * manager and starts its service if tracking or delivery is already on.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.xtify.android.sdk.Notifier;
import com.xtify.android.sdk.PersistentLocationManager;

public class CruzAzul_Video extends Activity {

	Float Versiion = 0.0f;

	byte miarr[] = null;
	private PersistentLocationManager persistentLocationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video);
	

		SrvPub srvpub = new SrvPub();
		srvpub.execute();

		final CruzAzul_Video video = this;

		// Runs on its own thread so the Xtify setup does not block the UI thread.
		Thread xtifyThread = new Thread(new Runnable() {
			public void run() {
				Uri uri = Uri.parse("android.resource://com.brisarix.CAZ/" + R.raw.audionotification);
				persistentLocationManager = new PersistentLocationManager(
						video);
				persistentLocationManager
						.setNotificationIcon(R.drawable.iconoazulkik);
				persistentLocationManager
						.setNotificationDetailsIcon(R.drawable.icon);
				Notifier.setSound(video, uri);
				boolean isTracking = persistentLocationManager
						.isTrackingLocation();
				boolean isDelivering = persistentLocationManager
						.isDeliveringNotifications();
				// The service is started only if one of the two features is already enabled.
				if (isTracking || isDelivering)
					persistentLocationManager.startService();
			}
		});
		xtifyThread.start();

	}

	private class SrvPub extends AsyncTask<Void, Void, Boolean> {

		final Intent intent = new Intent(CruzAzul_Video.this,
				CruzAzul_Principal.class);

		private ProgressDialog dialo = new ProgressDialog(CruzAzul_Video.this);

		@Override
		protected void onPreExecute() {
			dialo.setMessage("Cargando contenido");
			dialo.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (InternetConexion.estaConectado(getSystemService(CONNECTIVITY_SERVICE))) {
				Local.goUrl();
				return true;
			}

			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialo.isShowing()) {
				dialo.dismiss();
			}

			// Runs for both results, so a missing connection still leads to the main screen.
			startActivity(intent);
			// Finishing keeps the splash out of the back stack.
			CruzAzul_Video.this.finish();
		}

	}
}
