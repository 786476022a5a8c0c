/*
 * Shows a fixed club history as text with thumbnails, and shows a headline marquee in a WebView
 * once headlines are available. onCreate fills the text first, then starts SrvMarquezina and then
 * wires the thumbnails to the sliding drawer. SrvMarquezina checks connectivity off the UI thread
 * and fills Marquezina only when it reports empty. Back on the UI thread it either warns about the
 * network or calls marquesina. The loading dialog belongs to that task and is dismissed either
 * when the task finishes or when the screen is destroyed.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;

import java.util.ArrayList;

public class CruzAzul_Equipo_Historia extends Activity {

	/**
	 * Assigned only in the background step, and only when Marquezina is empty, so on later visits
	 * it can stay null; its only use is being handed to marque.titulares.
	 */
	private ArrayList<?> noticias = null;
	private Marquezina marque;
	private SrvMarquezina srvma;

	// A loading dialog still up goes with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// srvma is always assigned in onCreate, so it exists here; the isShowing check avoids
		// dismissing a dialog that onPostExecute already closed.
		if (srvma.dialo.isShowing())
			srvma.dialo.dismiss();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		// Android requires window features to be requested before any content is set, so this call
		// has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipo_historia);
        // hitoria and imagensliding look up views by id, so both must run after setContentView;
        // the text is filled before the network task starts, so it shows even when there is no
        // connection.
        hitoria();
        srvma = new SrvMarquezina();
        srvma.execute();
        imagensliding();
	}
	
	//tarea asincrona que carga los titulares de la marquesina
			private class SrvMarquezina extends AsyncTask<Void, Void, Boolean> {
				
				/**
				 * Built together with the task in onCreate on the UI thread, so the dialog is
				 * bound to this activity; onDestroy reaches it through srvma.
				 */
				private ProgressDialog dialo = new ProgressDialog(CruzAzul_Equipo_Historia.this);

				@Override
				protected void onPreExecute() {
					dialo.setMessage("Cargando contenido");
					dialo.show();
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					// Set to false only when there is no connection; a Marquezina that already
					// holds headlines still yields true, because marquesina can use what is there.
					boolean result;
					Boolean b;
					
					// Asks the connectivity system service whether a data network is up before any
					// download is tried.
					if (InternetConexion.estaConectado(CruzAzul_Equipo_Historia.this.
							getSystemService(Context.CONNECTIVITY_SERVICE))){
						
						// When Marquezina already reports content, the fetch is skipped and the
						// same data is shown again.
						if (Marquezina.estaVacio()){
							XMLArrays xmls = new XMLArrays();
							noticias = xmls.getNoticiaByEquipoArray();
							marque = new Marquezina();
							marque.titulares(noticias);
						}
						result = true;
					}
					else {
						result = false;
					}
					// The primitive result is boxed so it can be returned as the task's Boolean
					// result.
					b = result;
					return b;
				}
				

				@Override
				protected void onPostExecute(Boolean result) {

					// onPostExecute runs on the UI thread, so it can show the toast or touch the
					// WebView through marquesina.
					if (!result) {
						Toast.makeText(CruzAzul_Equipo_Historia.this, "No estas conectado a ninguan red de datos. Comprueba la red.",
								Toast.LENGTH_LONG).show();
					} else {
						marquesina();
					}
					// The dialog is closed in both branches, so a failed connection does not leave
					// the screen covered.
					if (dialo.isShowing()) {
						dialo.dismiss();
					}

				}
			}
	
	/**
	 * Sets fixed Spanish text and small images; the ids do not follow the variable numbers, for
	 * example imagen02 is imagenhistoria3 and imagen05 is imagenhistoria8, and imagensliding
	 * reuses these same ids.
	 */
	public void hitoria(){
		
		TextView texto01 = (TextView) findViewById(R.id.textohistoria1);
		ImageView imagen01 = (ImageView) findViewById(R.id.imagenhistoria1);
		TextView texto02 = (TextView) findViewById(R.id.textohistoria2);
		TextView texto03 = (TextView) findViewById(R.id.textohistoria3);
		ImageView imagen02 = (ImageView) findViewById(R.id.imagenhistoria3);
		TextView texto04 = (TextView) findViewById(R.id.textohistoria4);
		TextView texto05 = (TextView) findViewById(R.id.textohistoria5);
		ImageView imagen03 = (ImageView) findViewById(R.id.imagenhistoria5);
		TextView texto06 = (TextView) findViewById(R.id.textohistoria6);
		ImageView imagen04 = (ImageView) findViewById(R.id.imagenhistoria6);
		TextView texto07 = (TextView) findViewById(R.id.textohistoria7);
		ImageView imagen05 = (ImageView) findViewById(R.id.imagenhistoria8);
		
		texto01.setText( "Club Deportivo Social y Cultural Cruz Azul" + "\n\n" +
				"Antes de entrar de lleno en lo que es el ámbito netamente deportivo, es oportuno recordar los ángulos principales en los que se fincó la Cooperativa Cruz Azul: la historia se remonta al año de 1881, cuando era una sociedad mercantil extranjera bajo los auspicios del inglés Henry Gibbon, y q ue el 2 de noviembre de 1931, es decir 50 años después, se convierte en sociedad cooperativa mexicana con 192 socios fundadores. El 21 de mayo de 1932, el Gobernador del Estado de Hidalgo, Bartolomé Vargas Lugo, decreta la expropiación de La Cruz Azul.");
		
		texto02.setText("El 10 de diciembre de 1953, Don Guillermo Álvarez Macías asume el cargo " +
				"de Presidente del Consejo de Administración, y marca un paso fundamental hacia la " +
				"modernidad, la productividad, con el fin de brindar a los socios, los trabajadores, bienestar en lo " +
				"social, deportivo, cultural, recreativo y en la salud.");
		
		// Each thumbnail uses a *chica drawable; imagensliding swaps in the matching *grande
		// drawable when the thumbnail is tapped.
		imagen01.setImageResource(R.drawable.historia_1chica);
		
		imagen02.setImageResource(R.drawable.historia_2chica);
		
		texto03.setText("Aunada a la planta de Ciudad Cooperativa Cruz Azul, Hidalgo –que en el año de 1968 se llamó así en sustitución de Jasso, que fue el nombre original de la población- vinieron " +
				"posteriormente las construcciones de las plantas de Lagunas, Oaxaca, en el año de 1942 y más adelante en el 2000 se puso en marcha como Cementos y Concretos Nacionales " +
				"la fábrica de Tepezalá, Aguascalientes y la más reciente apertura de la planta Cementos y Concretos Nacionales de Oriente en Palmar de Bravo, Puebla, manteniendo la continuidad el licenciado Guillermo Álvarez Cuevas.");
		
		texto04.setText("En lo estrictamente deportivo, en Cruz Azul siempre se ha practicado el deporte: empezando por el béisbol allá por el año de 1924 cuando la organización integró el primer equipo con obreros de la fábrica y de algunos vecinos de la antigua ciudad de Jasso.\n\n" +
				"Tres años después, las actividades se ampliaron y dieron paso al fútbol, así como al voleibol y basquetbol, siendo el primero el que recibió mayor impulso hasta llegar a lo que es actualmente con todos los logros y conquistas que hacen del Cruz Azul un cuadro a la altura de los mejores.\n\n" +
				"El 10 de septiembre de 1963 los socios de la Cooperativa integraron el Club Deportivo, Social y Cultural Cruz Azul, A.C., marcando así los intentos para llegar a lo que más tarde se transformaría en la Institución presente.");
		
		texto05.setText("Con la visión que lo caracterizó en su calidad de gerente general de la Cooperativa y presidente del Club Deportivo en los años 50, don Guillermo Álvarez Macías, en conjunto con el doctor Carlos Garcés, Jefe de Acción Social, confirmaron la enorme afición que el deporte despertaba en la comunidad y se dieron a la tarea de impulsar la organización e instalaciones del Club Deportivo, la construcción del Estadio en 1949 y la promoción del equipo de fútbol, sentando las bases para alcanzar el rango profesional y luego la Primera División.");
		
		imagen03.setImageResource(R.drawable.historia_3chica);
		
		imagen04.setImageResource(R.drawable.historia_4chica);
		
		texto06.setText("A poco más de cuatro años de participar en la Primera División Profesional -en el Torneo 1968-1969 - el Cruz Azul obtiene su primer título y, en adelante, además de otras siete estrellas, el Club se ha caracterizado por un perfil destacable: ha mantenido su imagen y calificación como equipo de primera, da cuenta de memorables jugadores, incluye en su trayectoria reconocidos directores técnicos, sorprendentes actuaciones a nivel nacional e internacional y un notable trabajo en sus fuerzas básicas.");
		
		texto07.setText("En la historia del fútbol mexicano es el único equipo que -con 43 años en la Primera División- cuenta con: 8 Campeonatos de Liga, 6 Sub-Campeonatos, 5 Campeonatos de CONCACAF (Confederación), 2 Campeonatos de Copa, Campeón de Campeones en dos ocasiones y Sub-Campeón de América en la Copa Libertadores 2001.\n\n" +
				"Con este reconocido trayecto y promisoria proyección, es evidente que nuestro compromiso es seguir fomentando el deporte e integrar un cuadro profesional competitivo.");
		
		imagen05.setImageResource(R.drawable.historia_5chica);
		
	}
	
	/**
	 * Each of the five thumbnails loads its own large image into the single drawer image and opens
	 * the drawer, and the return button closes it. For example, tapping imagenhistoria3 shows
	 * historia_2grande.
	 */
	public void imagensliding(){
		
		// Declared final so the anonymous click listeners below can capture it, as Java requires.
		final SlidingDrawer sd	=(SlidingDrawer)findViewById(R.id.SlidingDrawer);
		
		ImageView imagen01 = (ImageView) findViewById(R.id.imagenhistoria1);
		ImageView imagen02 = (ImageView) findViewById(R.id.imagenhistoria3);
		ImageView imagen03 = (ImageView) findViewById(R.id.imagenhistoria5);
		ImageView imagen04 = (ImageView) findViewById(R.id.imagenhistoria6);
		ImageView imagen05 = (ImageView) findViewById(R.id.imagenhistoria8);
		
		// One shared image view inside the drawer; the last thumbnail tapped decides what it
		// shows.
		final ImageView imagenSliding = (ImageView) findViewById(R.id.imagensliding);
		
		imagen01.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The image is set before the drawer opens, so the drawer never shows the previous
				// picture while it animates.
				imagenSliding.setImageResource(R.drawable.historia_1grande);
				sd.animateOpen();
			}
		});
		
		imagen02.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				imagenSliding.setImageResource(R.drawable.historia_2grande);
				sd.animateOpen();
				
			}
		});
		
		imagen03.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				imagenSliding.setImageResource(R.drawable.historia_3grande);
				sd.animateOpen();
			}
		});
		
		imagen04.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				imagenSliding.setImageResource(R.drawable.historia_4grande);
				sd.animateOpen();
			}
		});
		
		imagen05.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				imagenSliding.setImageResource(R.drawable.historia_5grande);
				sd.animateOpen();
			}
		});
		
		// The drawer's return button closes it with an animation; the image stays loaded until
		// another thumbnail replaces it.
		ImageButton imb = (ImageButton) findViewById(R.id.returnsliding);
		
		imb.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				sd.animateClose();
			}
		});
	}
	
	/**
	 * Called only from onPostExecute after a successful connectivity check, so it runs on the UI
	 * thread, as WebView requires.
	 */
	public void marquesina (){
		
		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
		// Plugins and JavaScript are turned on because the marquee HTML is rendered as a page and
		// may rely on them.
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		// The HTML string built by Marquezina is loaded directly as UTF-8 text/html, not fetched
		// from a URL.
		wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
		
	}
	
}
