/*
 * Plays one of four bundled audio tracks from a screen of image buttons and shows the matching
 * text under them, while a background task fills a WebView banner with news headlines. All four
 * click listeners share the single MediaPlayer field mp, and each press releases whatever player
 * exists and builds a new one for its raw resource, so only one track plays at a time. Key presses
 * and leaving the screen stop that shared player, and onDestroy releases it. onCreate sets the
 * layout before wiring the buttons and starts the banner task last; that task either shows a toast
 * when there is no connection or loads the banner HTML.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;

import java.io.IOException;
import java.util.ArrayList;

//Activity himnos
public class CruzAzul_Equipo_Himnos extends Activity{
	/**
	 * Built on the background thread only when Marquezina.estaVacio() reports no content; its
	 * titulares call receives the fetched list.
	 */
	private Marquezina marque;
	/**
	 * Shared by every button listener and by the lifecycle and key handlers; null until the first
	 * button press, after which it holds the most recently created player.
	 */
	MediaPlayer mp = null;
	/**
	 * Filled from XMLArrays on the background thread and handed straight to marque.
	 */
	private ArrayList<?> noticias = null;
	/**
	 * Log tag for the prepare failures; onKeyDown logs under its own literal tag instead.
	 */
	private String TAG = "Cruz Azul Himnos";
	

	/**
	 * Order matters: requestWindowFeature has to run before setContentView or the framework
	 * throws, and reproduccion looks up its views with findViewById, which returns null until the
	 * layout is set.
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    //Quitar el titulo
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //Para observar el layout equipo_himnos
	      setContentView(R.layout.equipo_himnos);
	      //Para cargar la informacion
	      reproduccion();  
	      //Servidor (Marquesina)
	      SrvMarquezina srvma = new SrvMarquezina();
	      
	  	  // Runs last, so the banner fetch starts only after the buttons are wired; each onCreate
	  	  // needs a new SrvMarquezina because an AsyncTask can execute only once.
	  	  srvma.execute();
	}

	
	//Metodo para hacer funcionar el web View
	public void marquesina(){
		// Called from onPostExecute on the UI thread, only after the task reports a connection.
		// The HTML comes from the static Marquezina.get_url_final(), so when estaVacio was false
		// and no fetch ran, the content already held there is shown again.
		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);             
        wv.getSettings().setPluginsEnabled(true);                                                
        wv.getSettings().setJavaScriptEnabled(true);            
        // loadData treats the string as the page body itself, not as a URL to fetch.
        wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");		       
	}
	
	/* Metodo para acceder y reproducir los mp3 */ 
	public  void reproduccion(){
		// Final so the anonymous listeners below can capture it; each listener clears it before
		// swapping players and fills it after start.
		final TextView himno = (TextView) findViewById(R.id.textohimno);
		//Para acceder al primer boton
		ImageButton ib1 = (ImageButton)findViewById(R.id.boton_himnos_1);
		 // Both branches end the same way: a new player for this raw track is created and started
		 // and the lyrics are shown. They differ only in whether stop runs first. Unlike the other
		 // three buttons, this one has no explicit prepare call.
		 ib1.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v) {
				//Codigo para el boton uno
				 if(mp == null)
				 {
				  // A blank player is made only so the isPlaying check below has an object to ask;
				  // either branch releases it without using it.
				  mp = new MediaPlayer();
				 }
				 if(mp.isPlaying())
				   {
				   // Stopping before release covers a press while any track, this one included, is
				   // playing; the track restarts from the beginning rather than toggling off.
				   mp.stop();
				   mp.release();
				   himno.setText("");
				  //Para acceder al mp3 raw
				   mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.cruzazulcanta);
				   mp.start();
				   himno.setText("\nHimno del CRUZ AZUL de 1976.\nTítulo: Cruz Azul Canta.\n\nBajo el cielo de esta tierra\nhan nacido cinco estrellas\ndesde Mérida a Tijuana\nha cruzado un rayo Azul\nhan vibrado los estadios\ny la Máquina ha logrado\nque la gente le entregara\nparte de su corazón.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nen las lides deportivas\nbrillará siempre tu Azul.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nnuestro grito de coraje\ntronará en el cielo Azul.\n\nEs mi alma cementera\nla que brilla toda entera\ncuando veo con orgullo\na la Máquina de Azul\nentregarse en una cancha con valor y con confianza\nque en la vida y el deporte\nsus colores triunfarán.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nen las lides deportivas\nbrillará siempre tu Azul.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nnuestro grito de coraje\ntronará en el cielo Azul.\n\nArreglos y Dirección: Rodrigo Alvarez\nCantado por el plantel profesional de futbol.");
				   }
				   else
				   {
				   // Clearing first means the text stays empty if anything between here and the
				   // setText below throws.
				   himno.setText("");
				   // Reached on the first press (the blank player above) and for a player left
				   // stopped by onKeyDown or onUserLeaveHint or one that finished on its own.
				   mp.release();
				   mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.cruzazulcanta);
				   mp.start();
				   himno.setText("\nHimno del CRUZ AZUL de 1976.\nTítulo: Cruz Azul Canta.\n\nBajo el cielo de esta tierra\nhan nacido cinco estrellas\ndesde Mérida a Tijuana\nha cruzado un rayo Azul\nhan vibrado los estadios\ny la Máquina ha logrado\nque la gente le entregara\nparte de su corazón.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nen las lides deportivas\nbrillará siempre tu Azul.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nnuestro grito de coraje\ntronará en el cielo Azul.\n\nEs mi alma cementera\nla que brilla toda entera\ncuando veo con orgullo\na la Máquina de Azul\nentregarse en una cancha con valor y con confianza\nque en la vida y el deporte\nsus colores triunfarán.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nen las lides deportivas\nbrillará siempre tu Azul.\n\nCruz Azul, Cruz Azul\nAdelante Cruz Azul\nnuestro grito de coraje\ntronará en el cielo Azul.\n\nArreglos y Dirección: Rodrigo Alvarez\nCantado por el plantel profesional de futbol.");   
				   }
				 }
		 });
		 
			 // Button two follows the same pattern with its own track and text, plus an explicit
			 // prepare after create.
			 ImageButton ib2 = (ImageButton)findViewById(R.id.boton_himnos_2);
			 ib2.setOnClickListener(new View.OnClickListener()
			 {
				  public void onClick(View v) 
				  {
				    if(mp == null)
				    {
				     mp = new MediaPlayer();
				    }
				    if(mp.isPlaying())
				    {
				     mp.stop();
				     mp.release();
				     himno.setText("");
				     mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.unacruzcolorazul);
				    
				     // Any IllegalStateException or IOException from prepare is only logged under
				     // TAG; start runs whether or not prepare succeeded.
				     try 
				     {
				      mp.prepare();
				     } catch (IllegalStateException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     } catch (IOException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     }
				     
				     mp.start();
				     himno.setText("\nHimno del CRUZ AZUL de 1979.\nTítulo: Una Cruz color Azul.\n\nCruz Azul, Cruz Azul\n\nUna Cruz color Azul\nen el libro de historia quedará\ny en nosotros tu nombre siempre irá\nen el fondo de nuestro corazón\n\nCruz Azul mi Cruz Azul\nes bonito formar parte de tí\nporque das el cuerpo y alma al competir\ny tu meta es ser siempre campeón.\n\nTu portero y tu defensa sin igual\ncon tu media y delantera excepcional\nCruz Azul, Cruz Azul\nnuestra emblema y nuestra gloria eres tú\nCruz Azul, Cruz Azul\nnuevamente eres rey mi Cruz Azul.\n\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\n\nDamos gracias a la afición\ndamos gracias a los arbitros también\na la prensa, radio y televisión\npor su apoyo a nuestro gran campeón\n\nCruz Azul mi Cruz Azul\nes bonito formar parte de tí\nporque das el cuerpo y alma al competir\ny tu meta es ser siempre campeón.\n\nTu portero y tu defensa sin igual\ncon tu media y delantera excepcional\nCruz Azul, Cruz Azul\nnuestra emblema y nuestra gloria eres tú\nCruz Azul, Cruz Azul\nnuevamente eres rey mi Cruz Azul.\n\nArreglos y Dirección: Tirzo Paiz\nCantado por el plantel profesional de futbol. ");
				    }
				    else
				    {
				    himno.setText("");
				    mp.release();
				    mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.unacruzcolorazul);
				    // Same logged prepare as the playing branch, so both paths reach start the
				    // same way.
				    try 
				    {
				     mp.prepare();
				    } 
				    catch (IllegalStateException e)
				    {
				     Log.e(TAG, "Eror "+e.getMessage());
				    } 
				    catch (IOException e)
				    {
				     Log.e(TAG, "Eror "+e.getMessage());
				    }
				    mp.start();
				    himno.setText("\nHimno del CRUZ AZUL de 1979.\nTítulo: Una Cruz color Azul.\n\nCruz Azul, Cruz Azul\n\nUna Cruz color Azul\nen el libro de historia quedará\ny en nosotros tu nombre siempre irá\nen el fondo de nuestro corazón\n\nCruz Azul mi Cruz Azul\nes bonito formar parte de tí\nporque das el cuerpo y alma al competir\ny tu meta es ser siempre campeón.\n\nTu portero y tu defensa sin igual\ncon tu media y delantera excepcional\nCruz Azul, Cruz Azul\nnuestra emblema y nuestra gloria eres tú\nCruz Azul, Cruz Azul\nnuevamente eres rey mi Cruz Azul.\n\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\n\nDamos gracias a la afición\ndamos gracias a los arbitros también\na la prensa, radio y televisión\npor su apoyo a nuestro gran campeón\n\nCruz Azul mi Cruz Azul\nes bonito formar parte de tí\nporque das el cuerpo y alma al competir\ny tu meta es ser siempre campeón.\n\nTu portero y tu defensa sin igual\ncon tu media y delantera excepcional\nCruz Azul, Cruz Azul\nnuestra emblema y nuestra gloria eres tú\nCruz Azul, Cruz Azul\nnuevamente eres rey mi Cruz Azul.\n\nArreglos y Dirección: Tirzo Paiz\nCantado por el plantel profesional de futbol. ");
				    }
				  }
			 });
			 // Button three repeats the sequence for its own track, including the logged prepare.
			 ImageButton ib3 = (ImageButton)findViewById(R.id.boton_himnos_3);
			 ib3.setOnClickListener(new View.OnClickListener()
			 {
				  public void onClick(View v) 
				  {
				    if(mp == null){
				     mp = new MediaPlayer();
				    }
				    if(mp.isPlaying()){
				     mp.stop();
				     mp.release();
				     himno.setText("");
				     mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.losamigosdelgol);
				    
				     try {
				      mp.prepare();
				     } catch (IllegalStateException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     } catch (IOException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     }
				     mp.start();
				     himno.setText("\nHimno del CRUZ AZUL de 1989.\nTítulo: Los Amigos del Gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\nsoy la Máquina celeste\napoyada por su gente\nel equipo consentido\nnuestro próximo campeón.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\npor que Azul es la victoria\nde un equipo con estilo\nsomos socios de una causa\nque se llama Cruz Azul.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\nun equipo que se entrega\ncon valor y con estilo\nganaremos más estrellas\ncon la fuerza Cruz Azul.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nLetra y Música: Carlos del Castillo\nCantado por Mario Fillio. ");
				    }
				    else
				    {
				    	himno.setText("");
				     mp.release();
				     mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.losamigosdelgol);
				     
				     try {
				      mp.prepare();
				     } catch (IllegalStateException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     } catch (IOException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     }
				     mp.start();
				     himno.setText("\nHimno del CRUZ AZUL de 1989.\nTítulo: Los Amigos del Gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\nsoy la Máquina celeste\napoyada por su gente\nel equipo consentido\nnuestro próximo campeón.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\npor que Azul es la victoria\nde un equipo con estilo\nsomos socios de una causa\nque se llama Cruz Azul.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nMi símbolo es una Cruz\ny mi color es el Azul\nun equipo que se entrega\ncon valor y con estilo\nganaremos más estrellas\ncon la fuerza Cruz Azul.\n\nCruz Azul una tradición\nCruz Azul dentro del futbol\nCruz Azul los amigos del gol.\n\nLetra y Música: Carlos del Castillo\nCantado por Mario Fillio. ");
				    }
				  }
			 });
			
			 // Button four repeats the sequence once more with its own track and text.
			 ImageButton ib4 = (ImageButton)findViewById(R.id.boton_himnos_4);
			 ib4.setOnClickListener(new View.OnClickListener()
			 {
				  public void onClick(View v) 
				  {
				    if(mp == null)
				    {
				     mp = new MediaPlayer();
				    }
				    if(mp.isPlaying()){
				     mp.stop();
				     mp.release();
				     himno.setText("");
				     mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.lamaquinaazul);
				    
				     try {
				      mp.prepare();
				     } catch (IllegalStateException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     } catch (IOException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     }
				     mp.start();
				     himno.setText("\nHimno del CRUZ AZUL de 1997.\nTítulo: La Máquina Azul.\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\n\nGol, Gol, Gol\n\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nA ganar, A ganar\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nA ganar, A ganar\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\n\nEo, Eo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\n\nAzul, Azul, Azul\nAzul, Azul\nBien, Bien, Bien, Bien\nBien, Bien, Bien, Bien\nBien, Bien, Bien, Bien\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nA ganar, A ganar,\nA ganar, A ganar\n\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\nCruz Azul.\n\nAutor: Mtro.Rodrigo Jesús Escamilla Rosas.");
				    }
				    else
				    {
				     himno.setText("");
				     mp.release();
				     mp = MediaPlayer.create(CruzAzul_Equipo_Himnos.this,R.raw.lamaquinaazul);
				     
				     try {
				      mp.prepare();
				     } catch (IllegalStateException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     } catch (IOException e) {
				      Log.e(TAG, "Eror "+e.getMessage());
				     }
				     mp.start();
				     himno.setText("\nHimno del CRUZ AZUL de 1997.\nTítulo: La Máquina Azul.\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\n\nGol, Gol, Gol\n\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nA ganar, A ganar\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nA ganar, A ganar\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\n\nEo, Eo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\nEo, Eo, Eo\n\nAzul, Azul, Azul\nAzul, Azul\nBien, Bien, Bien, Bien\nBien, Bien, Bien, Bien\nBien, Bien, Bien, Bien\n\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nEo, Eo, Eo, Eoee, Azul\nA ganar, A ganar,\nA ganar, A ganar\n\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, la Máquina Azul\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\nCruz Azul, Cruz Azul\nCruz Azul.\n\nAutor: Mtro.Rodrigo Jesús Escamilla Rosas.");  
				    }
				  }
			 });
	}

	
	// HOME never reaches onKeyDown, so leaving the screen stops the anthem here.
	@Override
	protected void onUserLeaveHint() {
		// The null check matters because the hint can arrive before any button was pressed.
		if (mp != null && mp.isPlaying())
			mp.stop();
		super.onUserLeaveHint();
	}

	// The player goes with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a screen closed before any button press.
		if (mp != null)
			mp.release();
	}

	//Evento para presionar los botones BACK, HOME y MENU (detiene la reproduccion)
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//La variable keyCode coincide con el numero asignado al boton en los dispositivos moviles
		try
		{	
			//Presiona boton BACK
			if(keyCode == KeyEvent.KEYCODE_BACK)
			  {
				// Before the first button press mp is null, so isPlaying throws a
				// NullPointerException; the catch below logs it and super.onKeyDown still runs, so
				// BACK still closes the screen.
				if(mp.isPlaying())
			    {
				  // Only stopped; the next button press finds it not playing and takes the else
				  // branch, which releases it and loads a fresh player.
				  mp.stop();
				}
			  }
			
			//Presiona boton HOME
			if(keyCode == KeyEvent.KEYCODE_HOME)
			  {
				if(mp.isPlaying())
			    {
				  // Same stop-only handling as BACK, so a later button press takes the release
				  // branch.
				  mp.stop();
				}
			  }	
			
			//Presiona boton MENU
			if(keyCode == KeyEvent.KEYCODE_MENU)
			  {
				// MENU stops playback, but the key still goes to super below, so the default menu
				// handling proceeds.
				if(mp.isPlaying())
			    {
				  mp.stop();
				}
			  }
				
		}catch(Exception e){
			// Exceptions are swallowed here so every key, handled or not, still reaches
			// super.onKeyDown below.
			Log.e("Cruz Azul","Error en el onKeyDown de himnos: "+e.getMessage());
		}
		    // The default handler's result is returned for every key, so none of these checks
		    // consumes an event.
		    return super.onKeyDown(keyCode, event);	
	}
	



	//Servicio de Marquesina WEB
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean>{
		/**
		 * Built with the activity as context when the task object is constructed, which happens on
		 * the UI thread in onCreate.
		 */
		private ProgressDialog dialo = new ProgressDialog(CruzAzul_Equipo_Himnos.this);
		
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is up for the whole fetch.
		 */
		protected void onPreExecute(){
			dialo.setMessage("Cargando contenido");
			dialo.show();
			
		}
		/**
		 * Runs off the UI thread. Returns true whenever a connection is reported, whether or not
		 * it fetched anything: when Marquezina.estaVacio() is false, the existing content is kept
		 * and only the flag is set.
		 */
		protected Boolean doInBackground(Void... params) {
	
			boolean respuesta = false;
			
			// The raw system service object is passed as is; InternetConexion.estaConectado
			// decides what counts as connected.
			Object service = getSystemService(Context.CONNECTIVITY_SERVICE);
			if (InternetConexion.estaConectado(service)) {
				
				if (Marquezina.estaVacio()) {
					XMLArrays xmls = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();

					marque = new Marquezina();
					// marque and noticias are written here on the worker thread; the UI thread
					// reads Marquezina afterwards in onPostExecute.
					marque.titulares(noticias);
				}
				respuesta = true;
			}else{	
				respuesta=false;
			}
			
			return respuesta;
		}
		/**
		 * Runs on the UI thread with doInBackground's flag: false shows a long toast, true loads
		 * the banner, and the dialog is dismissed in both cases.
		 */
		protected void onPostExecute(Boolean result) {
			if(!result){
				Toast.makeText(CruzAzul_Equipo_Himnos.this, "No estas conectado a ninguan red de datos. Comprueba la red.",Toast.LENGTH_LONG).show();
			}else{
				marquesina();
			}
			
			// isShowing guards the dismiss in case the dialog was already closed.
			if(dialo.isShowing()){
	    		dialo.dismiss();
	    	}	
		}
	}
}
