/*
 * Shows the club's eight league titles: a gallery of eight trophy images drives a text view, so
 * tapping the image at position n shows the matching title text, and the first one is shown at
 * start. At the same time, onCreate starts a background task that checks for a data connection.
 * The task fills the shared Marquezina news content from the web service only while it is still
 * empty. Back on the UI thread, it loads that content's HTML into a WebView, or shows a toast when
 * there is no connection, and it closes the progress dialog in both cases.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;

import java.util.ArrayList;

public class CruzAzul_Equipo_Campeonatos extends Activity {

	/**
	 * Title texts, one per gallery image, in the same order as mImageIds in ImageAdapter; each
	 * starts with a heading line, then a blank line, then the story.
	 */
	String camp1, camp2, camp3, camp4, camp5, camp6, camp7, camp8;
	TextView desccamp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipo_campeonatos);
		camp1 = "Titulo 68-69\n"
				+ "\n"
				+ "El primer título del Cruz Azul es logrado tres jornadas antes de finalizar el torneo regular, ya que no existían las liguillas, el equipo termina como líder en puntuación con 44 puntos seguido muy de cerca por el Guadalajara.\n"
				+ "2 de Febrero de 1969 fecha histórica para el club, el estadio Nou Camp de León fue testigo del inicio de la Grandeza de Cruz Azul.\n"
				+ "Su primera estrella es conseguida de visita enfrentando al equipo León al cual derrota por 3 goles a 2.";
		camp2 = "Titulo México 70\n"
				+ "\n"
				+ "Este torneo se dividió en dos fases por el Mundial México 70, la primera como fase clasificatoria previo al Mundial y la segunda después de éste, donde Cruz Azul ya con equipo completo, dado que había aportado jugadores a la selección, una vez más logra superar por puntos a sus rivales.\n"
				+ "11 de Octubre de 1970 Cruz Azul vence al Pachuca 2 en el Estadio 10  Diciembre, partido que definiría el campeonato, una vez más Cruz Azul era campeón, con una base de jugadores nacionales.";
		camp3 = "Titulo 71-72\n"
				+ "\n"
				+ "Cruz Azul buscando trascender se muda a la capital, dejando atrás los éxitos obtenidos en el pequeño Estadio 10 de Diciembre del pueblo de Jasso, Hgo.\n"
				+ "El monumental Estadio Azteca se convierte en su casa y sirve de escenario para  reafirmar su grandeza, se jugaba por primera vez un formato de liguilla en donde Cruz Azul disputa el 9 de Julio de 1972 el partido final con el actual campeón, el equipo América, al cual derrota claramente por 4 goles a 1 iniciando con ésto una gran rivalidad que a la fecha es considerado como el clásico joven.\n"
				+ "Iniciaba una década de títulos el Club Cruz Azul.";
		camp4 = "Titulo 72-73\n"
				+ "\n"
				+ "Cruz Azul se adjudicaba el bicampeonato jugando un tercer partido final en contra del equipo de León, en cancha neutral en histórico acontecimiento para el Fútbol Mexicano.\n"
				+ "Los marcadores fueron 1-1 en el Noucamp, 0-0 en el Azteca y el triunfo 2-1 para Cruz Azul en el Cuauhtémoc de Puebla, el 20 de Junio de 1973, con el titulo el equipo reafirmaba su grandeza en el futbol Mexicano.";
		camp5 = "Titulo 73-74\n"
				+ "\n"
				+ "Venciendo al Atlético Español el 19 de Mayo del 74 Cruz Azul logra el tricampeonato para colocarse entre los grandes del futbol nacional.\n"
				+ "Tan solo diez años en primera división, el club ya tenía 5 títulos de liga, 2 Campeón de Campeones, 1 Campeón de Copa y 3 títulos de CONCACAF, de la mano de  Don Raúl Cárdenas y un  conjunto de grandes estrellas, los mejores del fútbol mexicano.";
		camp6 = "Titulo 78-79\n"
				+ "\n"
				+ "Con un plantel renovado y la conducción de Don Nacho Téllez, Cruz Azul volvía a alcanzar la gloria. Con una base de extranjeros de gran calidad combinada jugadores mexicanos de gran nivel, el club se encamina a lograr el título de liga a costa de lo Pumas de la Universidad el 1 de Julio de 1979 con un claro marcador de 2 goles a 0.";
		camp7 = "Titulo 79-80\n"
				+ "\n"
				+ "Cruz Azul se convierte en el mejor equipo de la década, los Tigres de la U.A.N.L. son el rival en turno y los vencen en una de las finales más disputadas de la historia, el 13 de Junio del 80 será recordado por la afición celeste como uno de los partidos más memorables del gran Miguel Marín.\n"
				+ "Con un marcador global de 4 a 3 el equipo obtiene su séptimo título.";
		camp8 = "Título I-97\n"
				+ "\n"
				+ "La octava estrella se logra nuevamente en el Noucamp en contra del equipo de León el 7 de Diciembre de 1997, con gol de oro en tiempo extra anotando por la vía del penalti a cargo de Carlos Hermosillo, el marcador de los 180 minutos fue de empate a un gol y un global de 2-1, es así como el Equipo Cruz Azul se mantiene en los primeros lugares en obtención de campeonatos en la historia del Fútbol Mexicano.";

		// Looked up after setContentView, otherwise findViewById would have no layout to search.
		desccamp = (TextView) findViewById(R.id.textocopas);
		// Shows the first title before any tap, matching the gallery's first image.
		desccamp.setText(camp1);
		
		// The task does its network work off the UI thread; an AsyncTask can be executed only
		// once, so a new instance is made on each onCreate.
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();

		Gallery g = (Gallery) findViewById(R.id.gallerycopas);
		g.setSpacing(1);
		// The adapter supplies eight images, so clicks arrive with positions 0 to 7.
		g.setAdapter(new ImageAdapter(this));

		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Position n shows camp(n+1): tapping the third trophy (position 2) shows camp3;
				// any other position leaves the text as it is.
				switch (position) {
				case 0:
					desccamp.setText(camp1);
					break;
				case 1:
					desccamp.setText(camp2);
					break;
				case 2:
					desccamp.setText(camp3);
					break;
				case 3:
					desccamp.setText(camp4);
					break;
				case 4:
					desccamp.setText(camp5);
					break;
				case 5:
					desccamp.setText(camp6);
					break;
				case 6:
					desccamp.setText(camp7);
					break;
				case 7:
					desccamp.setText(camp8);
					break;

				default:
					;
				}
			}
		});

	}

	
	/**
	 * Both are set in doInBackground on the worker thread.
	 */
	private Marquezina marque;
	private ArrayList<?> noticias = null;
	
	/**
	 * Called from onPostExecute on the UI thread, where WebView must be used; JavaScript is
	 * enabled so scripts in the loaded HTML can run.
	 */
	public void marquesina(){
        WebView wv =(WebView) findViewById(R.id.webviewprincipal01);
        wv.getSettings().setPluginsEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);        
        // loadData takes the HTML string itself, not a URL, declared as text/html in UTF-8.
        wv.loadData(Marquezina.get_url_final(),"text/html", "utf-8");
        
    }
	
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Created with the activity as its context when the task object is built in onCreate.
		 */
		private ProgressDialog dialo = new ProgressDialog(CruzAzul_Equipo_Campeonatos.this);
		
		@Override
		protected void onPreExecute() {
			//Proceso que se ejecuta previo al proceso principal
			dialo.setMessage("Cargando contenido"); //Mensaje mostrado al usuario
			dialo.show(); //Inicio del dialogo de progreso del proceso
		}	
		
		@Override
		protected Boolean doInBackground(Void... params) {
			//Proceso principal bajo thread
			Boolean b = true;
		
			//Verificar que hay acceso a internet
			if(InternetConexion.estaConectado(getSystemService( Context.CONNECTIVITY_SERVICE ))) {
				
				// News is fetched only while Marquezina holds nothing; once it is filled, the
				// fetch is skipped and the existing content is shown again.
				if(Marquezina.estaVacio()){
					//servicios web
					XMLArrays xmls  = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();
							
					//Agregar las noticias a la marquesina
					marque = new Marquezina();
					marque.titulares(noticias);
				}
				// A connection alone gives true, whether or not a fetch happened.
				b = true;
			}
			else
			{
				b = false;
			}
			
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			//Este proceso recibe como parametro el resultado de doInBackground()
			//y se ejecuta en el mismo thread que los elementos de UI
			if (!result) {
				// Shown only when doInBackground found no connection; the WebView is then left
				// untouched.
				Toast.makeText(CruzAzul_Equipo_Campeonatos.this, "No estas conectado a ninguan red de datos. Comprueba la red.", Toast.LENGTH_LONG).show();
			} 
			else {
				marquesina();
			}
			
			//Cerrar el dialogo de progreso
			if (dialo.isShowing()) {
				// Reached after either branch; the isShowing check skips a dialog that is no
				// longer on screen.
				dialo.dismiss();
			}
		}
	}
	
	/**
	 * Feeds the gallery from a fixed list of eight trophy drawables; its count sets which
	 * positions the click listener can receive.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		private Integer[] mImageIds = { R.drawable.copa_1, R.drawable.copa_2,
				R.drawable.copa_3, R.drawable.copa_4, R.drawable.copa_5,
				R.drawable.copa_6, R.drawable.copa_7, R.drawable.copa_8 };

		public ImageAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			// The item and its id are both just the position, which is all the click listener
			// uses.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is not reused.
			ImageView i = new ImageView(mContext);
			i.setImageResource(mImageIds[position]);
			// Each cell is 60 by 70 pixels, and FIT_XY stretches the image to fill it without
			// keeping its aspect ratio.
			i.setLayoutParams(new Gallery.LayoutParams(60, 70));
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setBackgroundResource(mGalleryItemBackground);

			return i;
		}
	};

}
