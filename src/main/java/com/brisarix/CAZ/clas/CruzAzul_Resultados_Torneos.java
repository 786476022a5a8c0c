/*
 * Lists the available tournaments, each with an image, a name and an arrow, and opens a
 * tournament's calendar when it is tapped. onCreate attaches an empty adapter, then starts two
 * tasks together: one fills the news ticker WebView, the other fetches tournament column arrays
 * into torneo. On success, inicializarLocales builds one Local per name and fills titulos in the
 * same order. onListItemClick relies on that shared order to send the id and name to
 * CruzAzul_Resultados_Calendario.
 */
package com.brisarix.CAZ.clas;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;

import java.util.ArrayList;

public class CruzAzul_Resultados_Torneos extends ListActivity {

	private IconListViewAdapter m_adapter;
	private ArrayList<Local> m_locals = null;
	/**
	 * Column arrays indexed as torneo.get(column)[row]: column 0 holds the id, 1 the name and 6
	 * the image location. It stays null until SrvTorneo succeeds.
	 */
	private ArrayList<?> torneo = null;
	private ArrayList<?> noticias = null;
	/**
	 * Holds the names in torneo's row order, so an index found here can be used directly in
	 * torneo's columns.
	 */
	private String [] titulos;
	private Marquezina marque;

	ImageView img = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultadostorneos);

		m_locals = new ArrayList<Local>();
		// The adapter keeps this first list. After m_locals is replaced, rows reach the screen
		// only through m_adapter.add.
		m_adapter = new IconListViewAdapter(this, R.layout.iconrow, m_locals);
		setListAdapter(m_adapter);
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();
		// This runs alongside the ticker task, and each task shows and dismisses its own progress
		// dialog.
		SrvTorneo tor = new SrvTorneo();
		tor.execute();

	}

	public void marquesina() {
		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html",
				"utf-8");
	}

	/**
	 * Matches the tapped row by name against titulos. The index found picks id (column 0) and name
	 * (column 1) from torneo. The first match starts the calendar.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Local local = (Local) l.getItemAtPosition(position);
		for (int i = 0; i < titulos.length; i++) {
			if (local.getLocalName().equals(titulos[i])) {
				Bundle bun = new Bundle();
				bun.putString("id", ((String[]) torneo.get(0))[i]);
				bun.putString("nombre", ((String[]) torneo.get(1))[i]);

				Intent inte = new Intent(this,
						CruzAzul_Resultados_Calendario.class);
				inte.putExtras(bun);
				startActivity(inte);
				break;

			}

		}
	}

	/*
	 * Añade los items de Torneos de Resultados al ArrayList
	 */
	private void inicializarLocales() {
		try {
			m_locals = new ArrayList<Local>();
			// The row count comes from column 1, so column 6 needs at least as many entries.
			// Otherwise the exception stops the loop.
			titulos = new String[((String[]) torneo.get(1)).length];

			for (int i = 0; i < ((String[]) torneo.get(1)).length; i++) {
				Local aux = new Local();
				aux.setLocalName(((String[]) torneo.get(1))[i]);
				// Column 6 holds the image location later passed to ImageLoaderRaw.
				aux.setLocalImage(((String[]) torneo.get(6))[i]);
				aux.setLocalImage2(R.drawable.flecha);
				titulos[i] = ((String[]) torneo.get(1))[i];
				m_locals.add(aux);

			}
		} catch (Exception e) {
			// Rows built before an exception are still added below. Entries in titulos past that
			// point stay null and never match a tapped name.
			Log.e("CAZ", "Error " + e.getMessage());
		}
		if (m_locals != null && m_locals.size() > 0) {
			for (int i = 0; i < m_locals.size(); i++)

				m_adapter.add(m_locals.get(i));
		}
		m_adapter.notifyDataSetChanged();

	}

	/*
	 * Muestra cada torneo con su imagen, nombre y flecha
	 */

	public class IconListViewAdapter extends ArrayAdapter<Local> {

		private ArrayList<Local> items;
		/**
		 * A single loader is created per adapter and shared by every row it draws.
		 */
		private ImageLoaderRaw imadow = new ImageLoaderRaw(
				CruzAzul_Resultados_Torneos.this);

		public IconListViewAdapter(Context context, int textViewResourceId,
				ArrayList<Local> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.iconrow, null);
			}

			Local o = items.get(position);

			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.row_toptext);
				ImageView im = (ImageView) v.findViewById(R.id.icon);
				ImageView fl = (ImageView) v.findViewById(R.id.icon2);

				if (im != null) {
					// The view is tagged with the same location that is passed to DisplayImage
					// along with that view.
					im.setTag(o.getLocalImage());

					imadow.DisplayImage(o.getLocalImage(),
							CruzAzul_Resultados_Torneos.this, im);
				}
				if (tt != null) {
					tt.setText(o.getLocalName());
				}
				if (fl != null) {
					fl.setImageResource(o.getLocalImage2());
				}
			}
			return v;
		}

	}

	
	/*
	 * Carga la marquesina de noticias
	 */
	
	private class SrvMarquezina extends
			AsyncTask<Void, Void, Boolean> {

		ProgressDialog dial_pub_2 = new ProgressDialog(
				CruzAzul_Resultados_Torneos.this);

		@Override
		protected void onPreExecute() {

			dial_pub_2.setTitle("Cargando...");
			dial_pub_2.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			XMLArrays xmls;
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
				// true means only that a connection was found. marquesina() then loads whatever
				// Marquezina holds.
				b = true;
			}
			return b;
		}
		@Override
		protected void onPostExecute(Boolean b) {
			if (b == false) {

				Toast.makeText(
						CruzAzul_Resultados_Torneos.this,
						"No estas conectado a ninguan red de datos. Comprueba la red.",
						Toast.LENGTH_LONG).show();
			} else {

				marquesina();
			}
			if (dial_pub_2.isShowing()) {
				dial_pub_2.dismiss();
			}
		}
	}

	
	/*
	 * Carga la lista de torneos
	 */
	
	private class SrvTorneo  extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog dial_pub_1 = new ProgressDialog(CruzAzul_Resultados_Torneos.this);

		@Override
		protected void onPreExecute() {

			dial_pub_1.setTitle("Cargando...");
			dial_pub_1.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			XMLArrays xmls;
			if (InternetConexion
					.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				xmls = new XMLArrays();
				// Like tabla on the other screen, torneo is written here on the worker thread and
				// first read on the UI thread in onPostExecute.
				torneo = xmls.getTorneosArray();
				b = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (b == false) {

				Toast.makeText(
						CruzAzul_Resultados_Torneos.this,
						"No estas conectado a ninguan red de datos. Comprueba la red.",
						Toast.LENGTH_LONG).show();
			} else {
				// The list is built only after a successful fetch. On failure it stays empty, so
				// there is nothing to tap.
				inicializarLocales();

			}
			if (dial_pub_1.isShowing()) {
				dial_pub_1.dismiss();
			}
		}
	}

}
