/*
 * Shows one news item passed in the intent, a headline ticker, and a button that posts the item to
 * a Facebook feed. onCreate fills the title, description and image from the extras. It then starts
 * SrvMarquezina, which fetches headlines only while the static Marquezina cache is empty and then
 * loads its HTML into the WebView, and finally sets up Facebook. inicarFacebook restores any saved
 * session and registers auth and logout listeners that are handed the post button. It shows that
 * button only while the session is valid. onDestroy removes those listeners and closes the loading
 * dialog.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.brisarix.CAZ.galerias.ImageLoaderRaw;
import com.brisarix.CAZ.miAuthListener;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miLogoutListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.valuesF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruzAzul_Noticias_Descripcion extends Activity {
	private String Titulo;
	private String Img;
	private String Des;
	private Marquezina marque;
	private ArrayList<?> noticias = null;
	private LoginButton mLoginButton;
	private Facebook mFacebook;

	private AsyncFacebookRunner mAsyRunner;

	private ImageButton mpostButon;

	private miAuthListener mout;
	private miLogoutListener milogout;
	private SrvMarquezina srvma;

	// The session listeners and a loading dialog still up go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionEvents.removeAuthListener(mout);
		SessionEvents.removeLogoutListener(milogout);
		// srvma is created in onCreate, so it exists when the screen is destroyed.
		if (srvma.dialo.isShowing())
			srvma.dialo.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.noticiasdescripcion);
		Bundle bun = getIntent().getExtras();
		
		// Without extras the three fields stay null, and noticias receives null text and a null
		// image address.
		if(bun!=null)
		{
			Titulo = bun.getString("titulo");
			Img = bun.getString("img_grande");
			Des = bun.getString("desc"); 
		}

		// noticias must follow the extras read above, since it displays Titulo, Des and Img.
		noticias();
		
		srvma = new SrvMarquezina();
		srvma.execute();
		
		
		inicarFacebook();
	}

	public void inicarFacebook() {
		// A missing app id only raises an alert; setup still continues with that id.
		if (valuesF.getAppId() == null) {
			Util.showAlert(CruzAzul_Noticias_Descripcion.this, "Warnig",
					"Facebook aplication");
		}
		mLoginButton = (LoginButton) findViewById(R.id.login_noticias);
		mpostButon = (ImageButton) findViewById(R.id.publicar_noticias);

		mFacebook = new Facebook(valuesF.getAppId());
		mAsyRunner = new AsyncFacebookRunner(mFacebook);
		
		mout = new miAuthListener(this);
	
		mout.setBtnPublish(mpostButon);
		mout.setMiAsynruner(mAsyRunner);
		milogout = new miLogoutListener(this);
		milogout.setBtnPublish(mpostButon);
		// The saved session is restored before the listeners and login button are wired, so the
		// visibility check and the request below see the restored session.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);
		mLoginButton.init(this, mFacebook);
		final miDialogListener dlist = new miDialogListener(this, mAsyRunner);
		final miRequestListener reqlis = new miRequestListener();
		
		mpostButon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				
				
				  // The actions entry is a JSON array with one name/link object; a JSONException
				  // is only logged, and the array is sent as built so far.
				  JSONArray sjonarray = new JSONArray();
				  JSONObject lonks= new JSONObject();
				  		try {
				  			lonks.put("name","Descargar Aplicación");
				  			lonks.put("link", "http://apphost.example/cruzazul/");
				  			sjonarray.put(lonks);
						} catch (JSONException e) {
							Log.e("Cruz Azul Noticias","JSONError "+e.getMessage());
						}
				
				
				 
				Bundle bun=new Bundle();
				bun.putString("message", " ");
				bun.putString("picture", "http://apphost.example/es/inicio.jsp");
				bun.putString("link", "http://www.company.example/web/es/inicio");
				bun.putString("name", "Noticias Cruz Azul App");
				// The caption embeds the static miRequestListener.nombre as it stands at click
				// time, and the description carries the news title.
				bun.putString("caption", miRequestListener.nombre+" se está enterando de las últimas noticias desde su Smartphone Android a través de la aplicación Cruz Azul Oficial.");
				bun.putString("description", Titulo);
				bun.putString("source", "http://apphost.example/cruzazul/resources/notgal.jpg");
				bun.putString("actions",sjonarray.toString());
				
				
				
				
				mFacebook.dialog(CruzAzul_Noticias_Descripcion.this, "feed", bun,dlist);
			}
		});
		
		mpostButon.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE
				: View.INVISIBLE);

		if (mFacebook.isSessionValid()) {

			// With a valid session the "me" request goes out at once, and its reply goes to
			// reqlis.
			mAsyRunner.request("me", reqlis);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to mFacebook.authorizeCallback, whatever the request
		// code.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	public void noticias() {
		TextView titulo = (TextView) findViewById(R.id.textotitulonoticias);
		ImageView imagennot = (ImageView) findViewById(R.id.imagennoticias);
		TextView descripcion= (TextView)findViewById(R.id.textodescripcionnoticias);
		titulo.setText(Titulo);
		descripcion.setText(Des);
		imagennot.setTag(Img);
		ImageLoaderRaw imload = new ImageLoaderRaw(CruzAzul_Noticias_Descripcion.this);
		imload.DisplayImage(Img, CruzAzul_Noticias_Descripcion.this, imagennot);
		
	}

	/**
	 * Renders the ticker markup from Marquezina as inline data, with JavaScript and plugins
	 * enabled; it is only called after SrvMarquezina finds a connection.
	 */
	public void marquesina() {
		final WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData((Marquezina.get_url_final()), "text/html", "utf-8");

	}
	
	// Loads the headlines for the news ticker when they are not cached yet
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean>{
		/**
		 * Created with the task and shown in onPreExecute; onPostExecute and onDestroy both
		 * dismiss it if it is still showing.
		 */
		private ProgressDialog dialo= new ProgressDialog(CruzAzul_Noticias_Descripcion.this);
			
		protected void onPreExecute(){
			dialo.setMessage("Cargando contenido");
			dialo.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			if ( InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE)) ) {
				// Headlines are fetched only while the static cache is empty; otherwise nothing is
				// fetched, and noticias and marque stay null.
				if ( Marquezina.estaVacio() ) {
					XMLArrays xmls = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();
					marque= new Marquezina();
					marque.titulares(noticias);
				}
				return true;
			}
			else {
				return false;
			}
		}
		
		@Override
	    protected void onPostExecute(Boolean result) {
			// With no connection only a toast appears and the WebView stays unloaded; the dialog
			// is closed on both paths.
			if ( !result ) {
				Toast.makeText(CruzAzul_Noticias_Descripcion.this, "No estas conectado a ninguan red de datos. Comprueba la red.", Toast.LENGTH_LONG).show();
			} 
			else {
				marquesina();
			}
			if(dialo.isShowing()){
				dialo.dismiss();
			}
		}
	}
}
