/*
 * Shows the web page passed in the launching intent's "url" extra in an embedded WebView, with a
 * scrolling headline strip above it. onCreate configures the main view and starts a background
 * task. That task checks connectivity and, only when no headline page has been built yet, fetches
 * news and builds one through Marquezina. When it finishes, it loads both views or shows a
 * no-connection toast.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;

import java.util.ArrayList;

public class CruzAzul_WebView extends Activity {
	String url;
	WebView wv;
	private ArrayList<?> noticias = null;

	private Marquezina marque;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cruzazuloficial_webview);
		// Read once here and used only after the background task succeeds, so a missing extra
		// gives a null URL at that point.
		url = getIntent().getStringExtra("url");
		wv = (WebView) findViewById(R.id.navegador);
		wv.getSettings().setGeolocationEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setSavePassword(false);
		wv.getSettings().setSaveFormData(false);
		wv.getSettings().setSupportZoom(false);
		wv
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		// All loading waits for this task, so neither view shows content until connectivity has
		// been checked.
		SrvNoticias srvnot = new SrvNoticias();
		srvnot.execute();
	}

	private class SrvNoticias extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Built with the activity as context, so it can only be shown while this activity is
		 * alive.
		 */
		ProgressDialog dialog_pub = new ProgressDialog(CruzAzul_WebView.this);

		@Override
		protected void onPreExecute() {
			dialog_pub.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean resul = true;
			if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				XMLArrays xmls;
				XMLArrays xmls2;
				resul = true;
				xmls = new XMLArrays();
				// The headline page is static and shared by every instance, so news is fetched
				// only while no page has been built yet.
				if (Marquezina.estaVacio()) {
					xmls2 = new XMLArrays();
					noticias = xmls2.getNoticiaByEquipoArray();
					marque = new Marquezina();
					marque.titulares(noticias);
				}
			} else {
				resul = false;
			}
			return resul;

		}
		
		/**
		 * Runs on the UI thread after doInBackground, which is why the views are touched only
		 * here.
		 */
		protected void onPostExecute(Boolean result) {
			
			if (!result) {
				Toast
						.makeText(
								CruzAzul_WebView.this,
								"No estas conectado a ninguan red de datos. Comprueba la red.",
								Toast.LENGTH_LONG).show();
			} else {
				marquesina();// <-- lan a marquesina
				wv.loadUrl(url);

				// Links followed after the first load go through verMiWeb and stay inside this
				// view.
				wv.setWebViewClient(new verMiWeb());
			}
			// Reached on both branches, so the progress dialog never stays on screen after the
			// task ends.
			if (dialog_pub.isShowing())
				dialog_pub.dismiss();
		}
		
	}

	public void marquesina() {
		// This local variable shadows the field; it is the separate strip view, not the main
		// browser.
		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
	}

	/**
	 * Clase Invisible a las reglas de WebView
	 */
	private class verMiWeb extends WebViewClient {
		/**
		 * Loading the URL itself and returning true keeps navigation in this WebView instead of
		 * handing it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView wv, String url) {
			wv.loadUrl(url);
			return true;
		}
	}
}
