/*
 * Shows a grid of one team's gallery images and lets a logged-in Facebook user share a post about
 * it. onCreate first wires the Facebook session objects and listeners through inicarFacebook, then
 * starts SrvSalon, which downloads the gallery lists off the main thread and fills the grid when
 * done. Tapping a cell opens CruzAzul_GaleriasGenericas with the matching entry of list 4 of that
 * download. The auth and logout listeners registered with SessionEvents during setup are removed
 * again in onDestroy.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.brisarix.CAZ.LoginButton;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.SessionEvents;
import com.brisarix.CAZ.SessionStore;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.facebook.AsyncFacebookRunner;
import com.brisarix.CAZ.facebook.Facebook;
import com.brisarix.CAZ.facebook.Util;
import com.brisarix.CAZ.galerias.LazyAdapterWalls;
import com.brisarix.CAZ.miAuthListener;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miLogoutListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.valuesF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruzAzul_Salon extends Activity {

	private LoginButton mLoginButton;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyRunner;
	private ImageButton mpostButon;
	/**
	 * Reused for every grid tap; each tap overwrites its "dato" key before the bundle is attached
	 * to a new intent.
	 */
	Bundle bundle = new Bundle();
	String TAG = "Cruz Azul Activity";
	Intent intent;
	/**
	 * Filled on the background thread by SrvSalon and read on the UI thread from onPostExecute on;
	 * element 4 is a String array indexed by grid position.
	 */
	ArrayList<Object> arreglo;
	Context conte;
	Bitmap[] bitmaps = null;
	SlidingDrawer sd;
	ImageView ib2;
	ImageView imageView;
	

	private miAuthListener mout;
	private miLogoutListener milogout;

	// The session listeners go with the screen that added them.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionEvents.removeAuthListener(mout);
		SessionEvents.removeLogoutListener(milogout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Facebook setup runs before the download starts, so the login and post buttons work while
		// the grid is still loading.
		this.inicarFacebook();
		SrvSalon srvs = new SrvSalon();
		srvs.execute();
		}


	/**
	 * Restores any saved session into a new Facebook object, registers the auth and logout
	 * listeners with the post button and runner, and wires the post button to open a feed dialog.
	 */
	public void inicarFacebook() {

		// Only warns; setup carries on either way.
		if (valuesF.getAppId() == null) {
			Util.showAlert(this, "Warnig", "Facebook aplication");
		}
		mLoginButton = (LoginButton) findViewById(R.id.login_carton);
		mpostButon = (ImageButton) findViewById(R.id.publicar_carton);

		mFacebook = new Facebook(valuesF.getAppId());
		mAsyRunner = new AsyncFacebookRunner(mFacebook);
		mout = new miAuthListener(CruzAzul_Salon.this);
		mout.setBtnPublish(mpostButon);
		mout.setMiAsynruner(mAsyRunner);
		milogout = new miLogoutListener(CruzAzul_Salon.this);
		milogout.setBtnPublish(mpostButon);
		// Restoring before the validity checks at the end is what lets a saved login show the post
		// button right away.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);

		mLoginButton.init(CruzAzul_Salon.this, mFacebook);

		final miDialogListener dlist = new miDialogListener(
				CruzAzul_Salon.this, mAsyRunner);

		final miRequestListener reqlis = new miRequestListener();
		
		mpostButon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Builds a one-element actions array holding a single name and link pair, which is
				// sent below as its JSON text.
				JSONArray sjonarray = new JSONArray();
				JSONObject lonks = new JSONObject();

				try {
					lonks.put("name", "Descargar Aplicaci\u00F3n");
					lonks.put("link", "http://apps.example/app/");
					sjonarray.put(lonks);
				}

				catch (JSONException e) {
					// A failed put is only logged; the dialog still opens with whatever the array
					// holds.
					Log.e("Cruz Azul Noticias", "JSONError " + e.getMessage());

				}

				Bundle bun = new Bundle();

				bun.putString("message", " ");
				bun.putString("picture", "http://apps.example/es/inicio.jsp");
				bun.putString("link",
						"http://www.vendor.example/web/es/inicio");
				bun.putString("name", "Galer\u00edas Cruz Azul App");
				// Reads the static name at tap time, so the caption uses whatever
				// miRequestListener has stored by then.
				bun.putString("caption", miRequestListener.nombre
						+ " est\u00e1 viendo las ultimas im\u00e1genes desde su smartphone Android "
						+ "a trav\u00e9s de la Aplicaci\u00f3n Cruz Azul Oficial.");
				bun.putString("description", "Galer\u00edas - El Sal\u00f3n de la Fama");
				bun.putString("source",
						"http://apps.example/app/resources/galga.jpg");
				bun.putString("actions", sjonarray.toString());

				mFacebook.dialog(CruzAzul_Salon.this, "feed", bun, dlist);

			}

		});

		// Visible only for a session that is valid at creation; after that the button is handed to
		// the listeners set up above.
		mpostButon.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE
				: View.INVISIBLE);
		// The current user's profile is requested only when a session is already valid.
		if (mFacebook.isSessionValid())
			mAsyRunner.request("me", reqlis);
	}
	
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Hands the login result back to the Facebook object so that a login started from this
		// screen can finish.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	// Servicio para llenar el grid con el array
	private class SrvSalon extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog dial_pub = new ProgressDialog(CruzAzul_Salon.this);

		@Override
		protected void onPreExecute() {
			dial_pub.setTitle("Cargando...");
			dial_pub.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Returns false without a connection, so onPostExecute shows a toast instead of the
			// grid.
			if (InternetConexion.estaConectado(getSystemService(CONNECTIVITY_SERVICE))) {
				XMLArrays xm = new XMLArrays();
				// The argument "4" selects which gallery the web service returns.
				arreglo = xm.getGaleriaByEquipoArray("4");
				return true;
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog is dismissed before either outcome is shown.
			if (dial_pub.isShowing()) {
				dial_pub.dismiss();
			}

			if (!result) {
				Toast.makeText(CruzAzul_Salon.this, "NO hay internet",
						Toast.LENGTH_LONG).show();

			} else {
				LazyAdapterWalls imadap = new LazyAdapterWalls(CruzAzul_Salon.this,
						arreglo, 0);

				GridView gridview = (GridView) findViewById(R.id.gridview);

				gridview.setAdapter(imadap);

				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						intent = new Intent(CruzAzul_Salon.this,
								CruzAzul_GaleriasGenericas.class);
						// The grid position indexes element 4 of the download: tapping the third
						// cell (arg2 = 2) sends the third string of that array.
						bundle.putString("dato", ((String[]) arreglo.get(4))[arg2]);

						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}

	}
}
