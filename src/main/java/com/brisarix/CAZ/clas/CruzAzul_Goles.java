/*
 * Shows the goals gallery as a grid and offers a Facebook post about it. onCreate first sets up
 * Facebook: it restores the session, registers the auth and logout listeners, wires the post
 * button, and asks for "me" when the session is valid. It then starts SrvGoles, which downloads
 * the gallery arrays off the UI thread and, back on it, fills the grid. A grid tap passes the URL
 * at that position to CruzAzul_GaleriasGenericas. onDestroy unregisters the session listeners and
 * onActivityResult hands login results back to Facebook.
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

public class CruzAzul_Goles extends Activity {

	/**
	 * A list of arrays filled by SrvGoles; element 4 is a String[] of image URLs indexed like the
	 * grid positions.
	 */
	ArrayList<Object> arreglo;
	private LoginButton mLoginButton;
	private Facebook mFacebook;	
	private ImageButton mpostButon;
	private AsyncFacebookRunner mAsyRunner;
	Intent intent;
	/**
	 * Reused on every grid tap; each tap overwrites the "dato" key before the bundle is copied
	 * into a new intent.
	 */
	Bundle bundle = new Bundle();
	Context conte;
	String TAG = "Cruz Azul Activity";
	ImageView ib2;
	SlidingDrawer sd;
	ImageView imageView;

	Bitmap [] bitmaps = null;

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
		inicarFacebook();
		SrvGoles srvs = new SrvGoles();
		srvs.execute();
	}

	public void inicarFacebook(){

		// A missing app id only shows an alert; setup continues and Facebook is still built with
		// that id.
		if (valuesF.getAppId() == null) {
			Util.showAlert(this, "Warnig", "Facebook aplication");
		}

		mLoginButton = (LoginButton) findViewById(R.id.login_carton);
		mpostButon = (ImageButton) findViewById(R.id.publicar_carton);

		mFacebook = new Facebook(valuesF.getAppId());
		mAsyRunner = new AsyncFacebookRunner(mFacebook);

		// The auth listener gets the post button and the runner, and the logout listener gets the
		// button, so session changes can update the button from outside this screen.
		mout = new miAuthListener(CruzAzul_Goles.this);
		mout.setBtnPublish(mpostButon);
		mout.setMiAsynruner(mAsyRunner);

		milogout = new miLogoutListener(CruzAzul_Goles.this);
		milogout.setBtnPublish(mpostButon);
		// The saved session is restored before the button visibility and the "me" request below
		// check isSessionValid; otherwise a logged-in user would see the button hidden.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);
		mLoginButton.init(this, mFacebook);

		// Declared final so the post button's anonymous listener can reuse one dialog listener for
		// every post.
		final miDialogListener dlist = new miDialogListener(CruzAzul_Goles.this, mAsyRunner);
		final miRequestListener reqlis = new miRequestListener();

		mpostButon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The "actions" field takes a JSON array of one link object; if JSON building
				// fails, the error is logged and the post still goes out with whatever was added.
				JSONArray sjonarray = new JSONArray();
				JSONObject lonks = new JSONObject();
				try {
					lonks.put("name", "Descargar Aplicación");
					lonks.put("link", "http://downloads.example/app/");
					sjonarray.put(lonks);
				} catch (JSONException e) {
					Log.e("Cruz Azul Noticias", "JSONError "+e.getMessage());
				}			
				Bundle bun = new Bundle();
				bun.putString("message", " ");
				bun.putString("picture", "http://downloads.example/es/inicio.jsp");
				bun.putString("link", "http://vendor.example/web/es/inicio");
				bun.putString("name", "Galerías Cruz Azul App");
				// The caption reads the static miRequestListener.nombre as it is at click time.
				bun.putString("caption", miRequestListener.nombre +" está viendo las ultimas imágenes desde su smartphone Android a través de la Aplicación Cruz Azul Oficial.");
				bun.putString("description", "Galerías - Goles");
				bun.putString("source", "http://downloads.example/app/resources/galga.jpg");				
				bun.putString("actions", sjonarray.toString());
				// Opens the Facebook "feed" dialog with these fields; dlist receives the dialog's
				// outcome along with the async runner.
				mFacebook.dialog(CruzAzul_Goles.this, "feed", bun, dlist);	
			}
		});

		// The post button is visible only while a session is valid; the listeners set up above
		// keep it updated after login and logout.
		mpostButon.setVisibility(mFacebook.isSessionValid()? View.VISIBLE : View.INVISIBLE);

		if(mFacebook.isSessionValid()){
			// The "me" request is sent only for a valid session, and its response goes to reqlis.
			mAsyRunner.request("me", reqlis);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login started by the button returns here, and the result must be forwarded or the
		// authorization never completes.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}    

	private class SrvGoles extends AsyncTask<Void, Void, Boolean>{

		ProgressDialog dial_pub = new ProgressDialog(CruzAzul_Goles.this);
		@Override
		protected void onPreExecute() {
			dial_pub.setTitle("Cargando...");
			dial_pub.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays false when there is no connection, so onPostExecute then shows the toast
			// instead of building the grid.
			boolean result = false;
			Boolean b;
			if(InternetConexion.estaConectado(CruzAzul_Goles.this.
					getSystemService(Context.CONNECTIVITY_SERVICE))){
				XMLArrays xm = new XMLArrays();
				// Fetches the gallery for argument "1"; the returned list is read on the UI thread
				// after the task finishes.
				arreglo = xm.getGaleriaByEquipoArray("1");
				result = true;
			}
			b = result;
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(!result){
				Toast.makeText(CruzAzul_Goles.this, "NO hay internet", 
						Toast.LENGTH_LONG).show();
			}else{
				// The adapter gets the whole list plus 0 as its third argument.
				LazyAdapterWalls imadap = new LazyAdapterWalls(CruzAzul_Goles.this,arreglo,0);
				GridView gridview = (GridView) findViewById(R.id.gridview);
				gridview.setAdapter(imadap);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						intent = new Intent(CruzAzul_Goles.this, CruzAzul_GaleriasGenericas.class);
						// The tapped position indexes the URL array directly; for example,
						// position 2 sends ((String[]) arreglo.get(4))[2] as "dato".
						bundle.putString("dato", ((String[])arreglo.get(4))[position]);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});	

			}
			// The dialog is dismissed in both outcomes, so a failed connection does not leave the
			// screen covered.
			if(dial_pub.isShowing()){
				dial_pub.dismiss();
			}
		}	
	}
}
