/*
 * Shows the league standings as a list and lets a logged-in user post their team's line to a
 * Facebook feed. onCreate sets up an empty adapter and the login and post buttons, then starts two
 * background tasks together: one loads the news ticker into a WebView, the other fetches the table
 * into tabla. When the table arrives, inicializarLocales2 turns its column arrays into Local2 rows
 * and records the team's row in posAzul. The post button reads tabla at posAzul, so it does
 * nothing until that load has finished. Session listeners added in iniciarFace are removed in
 * onDestroy.
 */
package com.brisarix.CAZ.clas;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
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
import com.brisarix.CAZ.miAuthListener;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miLogoutListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.valuesF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruzAzul_Resultados_Tabla extends ListActivity {

	/**
	 * Wraps the list created in onCreate. Because m_locals is later replaced, that first list is
	 * reached only through this adapter, so rows appear on screen only through m_adapter.add.
	 */
	private IconListViewAdapter m_adapter;
	private LoginButton mLoginButton;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyRunner;
	private ImageButton mpostButon;
	private ArrayList<Local2> m_locals = null;
	/**
	 * Column arrays indexed as tabla.get(column)[row]: column 0 sets the row count, 1 holds the
	 * team name, 2 the image file name, and 3 to 10 the stats. It stays null until SrvTabla
	 * succeeds.
	 */
	private ArrayList<?> tabla = null;
	private ArrayList<?> noticias = null;
	private Marquezina marque;
	/**
	 * Static, so it is shared by every instance and survives across screens. If no row's name
	 * matches, it keeps its earlier value, which is 0 the first time.
	 */
	private static int posAzul = 0;

	ImageView img = null;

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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultadostablas);

		m_locals = new ArrayList<Local2>();
		m_adapter = new IconListViewAdapter(this, R.layout.iconrow_tabla,
				m_locals);
		setListAdapter(m_adapter);
		// This must come after setContentView, since iniciarFace looks up login_tabla and
		// publicar_tabla in the inflated layout.
		iniciarFace();
		// Both tasks start at once, each with its own progress dialog. On success they fill
		// different parts of the screen: the ticker WebView and the list.
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();
		SrvTabla srvtabla = new SrvTabla();
		srvtabla.execute();
	}

	// Iniciar Facebook asignar valores.
	public void iniciarFace() {
		// The alert only warns. Setup continues, and Facebook is built with the same id even when
		// it is null.
		if (valuesF.getAppId() == null) {
			Util.showAlert(this, "Warnig",
					"Facebook aplication");
		}
		mLoginButton = (LoginButton) findViewById(R.id.login_tabla);
		mpostButon = (ImageButton) findViewById(R.id.publicar_tabla);
		mFacebook = new Facebook(valuesF.getAppId());
		mAsyRunner = new AsyncFacebookRunner(mFacebook);
		mout = new miAuthListener(this);
		mout.setBtnPublish(mpostButon);
		mout.setMiAsynruner(mAsyRunner);
		milogout = new miLogoutListener(this);
		milogout.setBtnPublish(mpostButon);
		// The session is restored before the isSessionValid checks below, so a stored session
		// shows the post button and sends the "me" request right away.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);
		mLoginButton.init(this, mFacebook);
		final miDialogListener dlist = new miDialogListener(this, mAsyRunner);
		miRequestListener reqlis = new miRequestListener();

		mpostButon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is posted until the table has loaded.
				if (tabla == null)
					return;
				JSONObject lonks = null;
				// If building the link object throws, the error is logged and the array is sent as
				// it stands, possibly empty.
				JSONArray sjonarray = new JSONArray();
				try {
					lonks = new JSONObject();
					lonks.put("name", "Descargar Aplicación");
					lonks.put("link", "http://apps.example/app/");
					sjonarray.put(lonks);
				} catch (JSONException e) {
					Log.e("Cruz Azul Noticias", "JSONError " + e.getMessage());
				}
				Bundle bun = new Bundle();
				bun.putString("message", " ");
				bun.putString("picture", "http://apps.example/es/inicio.jsp");
				bun.putString("link",
						"http://www.vendor.example/web/es/inicio");
				bun.putString("name", "Tabla de Resultados Cruz Azul App");
				bun.putString(
						"caption",
						miRequestListener.nombre
								+ " está viendo los resultados de la tabla general desde su Smartphone Android a través de la aplicación Cruz Azul Oficial.");

				// It reads columns 3 to 10 at posAzul, the same columns
				// that fill JJ to PTS in each list row.
				bun.putString(
						"description",
						"Cruz Azul JJ:"
								+ ((String[]) tabla.get(3))[posAzul]
								+ " JG:"
								+ ((String[]) tabla.get(4))[posAzul]
								+ " JE:"
								+ ((String[]) tabla.get(5))[posAzul]
								+ " JP:"
								+ ((String[]) tabla.get(6))[posAzul]
								+ " GF:"
								+ ((String[]) tabla.get(7))[posAzul]
								+ " GC:"
								+ ((String[]) tabla.get(8))[posAzul]
								+ " DIF:"
								+ ((String[]) tabla.get(9))[posAzul]
								+ " PTS:"
								+ ((String[]) tabla.get(10))[posAzul]);
				bun.putString("source",
						"http://apps.example/app/resources/resga.jpg");
				bun.putString("actions", sjonarray.toString());
				// The dialog's result goes to dlist, which was built with the same runner that was
				// given to the auth listener.
				mFacebook.dialog(CruzAzul_Resultados_Tabla.this, "feed", bun,
						dlist);

			}
		});
		// Visibility is set here once, from the restored session. Both mout and milogout were
		// handed this button as well.
		mpostButon.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE
				: View.INVISIBLE);
		if (mFacebook.isSessionValid())
			mAsyRunner.request("me", reqlis);
	}

	public void marquesina() {
		// Runs only after SrvMarquezina succeeds. The string from get_url_final is passed to
		// loadData as HTML text, not opened as an address, with JavaScript and plugins enabled.
		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html",
				"utf-8");
	}

	private void inicializarLocales2() {
		try {
			m_locals = new ArrayList<Local2>();

			// The row count comes from column 0, so every other column needs at least as many
			// entries. A shorter column throws ArrayIndexOutOfBoundsException, which the catch
			// below handles.
			for (int i = 0; i < ((String[]) tabla.get(0)).length; i++) {
				Local2 aux = new Local2();
				// Positions follow array order and start at 1: the entry at i = 0 is shown as "1",
				// and the entry at i = 9 as "10".
				aux.setLocalpos(String.valueOf(i + 1));
				aux.setLocalequipo(imagenRes(((String[]) tabla.get(2))[i]));
				aux.setLocalJJ(((String[]) tabla.get(3))[i]);
				aux.setLocalJG(((String[]) tabla.get(4))[i]);
				aux.setLocalJE(((String[]) tabla.get(5))[i]);
				aux.setLocalJP(((String[]) tabla.get(6))[i]);
				aux.setLocalGF(((String[]) tabla.get(7))[i]);
				aux.setLocalGC(((String[]) tabla.get(8))[i]);
				aux.setLocalDIF(((String[]) tabla.get(9))[i]);
				aux.setLocalPT(((String[]) tabla.get(10))[i]);
				m_locals.add(aux);
				// Matching is by exact name in column 1, and a later matching row overwrites an
				// earlier one.
				if (((String[]) tabla.get(1))[i].equals("Cruz Azul"))
					posAzul = i;
			}
			Log.i("Añadidos ", "" + m_locals.size());
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
		// Each row is appended through the adapter, which stores it in its own list.
		// notifyDataSetChanged then redraws the list.
		if (m_locals != null && m_locals.size() > 0) {
			for (int i = 0; i < m_locals.size(); i++)

				m_adapter.add(m_locals.get(i));
		}
		m_adapter.notifyDataSetChanged();

	}

	/**
	 * Maps the image file name from column 2 to a bundled drawable by exact string comparison. For
	 * example, "tigres.png" gives R.drawable.equipo_tig. Any name not listed gives 0, which
	 * getView passes to setImageResource. A null name throws NullPointerException, which
	 * inicializarLocales2 catches.
	 */
	public int imagenRes(String equipo) {
		return equipo.equals("cruzazul.png") ? R.drawable.equipo_cruz : equipo
				.equals("tigres.png") ? R.drawable.equipo_tig : equipo
				.equals("america.png") ? R.drawable.equipo_ame : equipo
				.equals("atlante.png") ? R.drawable.equipo_atlan : equipo
				.equals("atlas.png") ? R.drawable.equipo_atlas : equipo
				.equals("chivas.png") ? R.drawable.equipo_chi : equipo
				.equals("estudiantes.png") ? R.drawable.equipo_est : equipo
				.equals("jaguares.png") ? R.drawable.equipo_jagua : equipo
				.equals("monarcas.png") ? R.drawable.equipo_mona : equipo
				.equals("monterrey.png") ? R.drawable.equipo_mont : equipo
				.equals("necaxa.png") ? R.drawable.equipo_nec : equipo
				.equals("pachuca.png") ? R.drawable.equipo_pach : equipo
				.equals("puebla.png") ? R.drawable.equipo_pue : equipo
				.equals("pumas.png") ? R.drawable.equipo_pum : equipo
				.equals("queretaro.png") ? R.drawable.equipo_que : equipo
				.equals("sanluis.png") ? R.drawable.equipo_sanl : equipo
				.equals("santos.png") ? R.drawable.equipo_sant : equipo
				.equals("toluca.png") ? R.drawable.equipo_tol : equipo
				.equals("http://cruz-azul-ws.icom-systems.com/CruzAzulResources/Equipos/xolos.png") ? R.drawable.equipo_xolos
				: 0;

	}

	private class SrvMarquezina extends
			AsyncTask<Void, Void, Boolean> {

		ProgressDialog dial_pub_1 = new ProgressDialog(
				CruzAzul_Resultados_Tabla.this);

		@Override
		protected void onPreExecute() {
			dial_pub_1.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			XMLArrays xmls;
			// With no connection nothing is fetched, and the false result makes onPostExecute show
			// the toast instead of loading the WebView.
			if (InternetConexion
					.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				// Headlines are fetched and given to a new Marquezina only when estaVacio()
				// returns true.
				if (Marquezina.estaVacio()) {
					xmls = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();
					marque = new Marquezina();
					marque.titulares(noticias);
				}
				// Local.goUrl() is called only while Local.getUrlaux() returns null.
				if (Local.getUrlaux() == null) {
					Local.goUrl();
				} else {
					for (int i = 0; i < 10000; i++) {

						Log.v("sss", "sSSS" + i);
					}
				}
				b = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (b == false) {

				Toast.makeText(
						CruzAzul_Resultados_Tabla.this,
						"No estas conectado a ninguan red de datos. Comprueba la red.",
						Toast.LENGTH_LONG).show();
			} else {

				marquesina();
			}
			// The dialog is dismissed on both outcomes, so a failed load does not leave it on
			// screen.
			if (dial_pub_1.isShowing()) {
				dial_pub_1.dismiss();
			}
		}
	}

	private class SrvTabla extends
			AsyncTask<Void, Void, Boolean> {

		ProgressDialog dial_pub_2 = new ProgressDialog(
				CruzAzul_Resultados_Tabla.this);

		@Override
		protected void onPreExecute() {
			dial_pub_2.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			XMLArrays xmls;
			if (InternetConexion
					.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				xmls = new XMLArrays();
				// tabla is written on the worker thread and first read in onPostExecute, which
				// AsyncTask runs on the UI thread after this method returns.
				tabla = xmls.getTabla();
				b = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (b == false) {

				Toast.makeText(
						CruzAzul_Resultados_Tabla.this,
						"No estas conectado a ninguan red de datos. Comprueba la red.",
						Toast.LENGTH_LONG).show();
			} else {
				// This runs only on success. After a failure tabla stays null, and the post button
				// returns without doing anything.
				inicializarLocales2();

			}
			if (dial_pub_2.isShowing()) {
				dial_pub_2.dismiss();
			}
		}
	}

	public class IconListViewAdapter extends ArrayAdapter<Local2> {

		private ArrayList<Local2> items;

		public IconListViewAdapter(Context context, int textViewResourceId,
				ArrayList<Local2> items) {
			super(context, textViewResourceId, items);
			// items is the same list given to ArrayAdapter, so rows added through add are visible
			// through items.get.
			this.items = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A view is inflated only when there is no recycled row. Every view found below is set
			// from the current row, so no value from an earlier row stays on screen.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.iconrow_tabla, null);
			}
			Local2 o = items.get(position);
			if (o != null) {
				TextView pos = (TextView) v.findViewById(R.id.posicion);
				ImageView esc = (ImageView) v.findViewById(R.id.escudo);
				TextView jj = (TextView) v.findViewById(R.id.jj);
				TextView jg = (TextView) v.findViewById(R.id.jg);
				TextView je = (TextView) v.findViewById(R.id.je);
				TextView jp = (TextView) v.findViewById(R.id.jp);
				TextView gf = (TextView) v.findViewById(R.id.gf);
				TextView gc = (TextView) v.findViewById(R.id.gc);
				TextView dif = (TextView) v.findViewById(R.id.dif);
				TextView pt = (TextView) v.findViewById(R.id.pt);

				if (pos != null) {
					pos.setText(o.getLocalpos());
				}
				if (esc != null) {
					esc.setImageResource(o.getLocalequipo());
				}

				if (jj != null) {
					jj.setText(o.getLocalJJ());
				}

				if (jg != null) {
					jg.setText(o.getLocalJG());
				}

				if (je != null) {
					je.setText(o.getLocalJE());
				}

				if (jp != null) {
					jp.setText(o.getLocalJP());
				}
				if (gf != null) {
					gf.setText(o.getLocalGF());
				}
				if (gc != null) {
					gc.setText(o.getLocalGC());
				}
				if (dif != null) {
					dif.setText(o.getLocalDIF());
				}
				if (pt != null) {
					pt.setText(o.getLocalPT());
				}

			}
			return v;
		}
	}

}
