/*
 * Shows a live minute-by-minute match feed and refreshes it from a web service about once a
 * minute, with a sponsor banner and a sharing button on the same screen. A static Timer posts to a
 * main-thread Handler, which starts a TaskMinutos; its background step fills the shared fields
 * resultado and partido, and its UI step rebuilds the event list, the score and, once per
 * instance, the team names and crests. At start SrvDialogo fetches the banner list and wires the
 * accept and cancel buttons for whichever action heads the matching entry. Each button hides the
 * banner and removes that action. The last names and score are kept in static fields so the share
 * button can build its post text. The timer is started in onCreate and onResume and is stopped in
 * onPause and on the back key.
 */
package com.brisarix.CAZ.clas;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.LoginButton;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.SessionEvents;
import com.brisarix.CAZ.SessionStore;
import com.brisarix.CAZ.WS.Minutos;
import com.brisarix.CAZ.balloons.Mapas_Localizacion;
import com.brisarix.CAZ.facebook.AsyncFacebookRunner;
import com.brisarix.CAZ.facebook.Facebook;
import com.brisarix.CAZ.facebook.Util;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;
import com.brisarix.CAZ.miAuthListener;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miLogoutListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.util.mapas_bean;
import com.brisarix.CAZ.valuesF;
import com.brisarix.ias.util.Click2call_Bean;
import com.brisarix.ias.util.Click2mail_Bean;
import com.brisarix.ias.util.Click2map_Bean;
import com.brisarix.ias.util.Click2sms_Bean;
import com.brisarix.ias.util.Click2url_Bean;
import com.brisarix.ias.util.Click2video_Bean;
import com.brisarix.ias.util.IAS_Bean;
import com.brisarix.ias.util.List_File;
import com.brisarix.ias.util.List_Map;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruzAzul_MinFinal extends ListActivity{

	private IconListViewAdapter adapter;
	private ArrayList<MinutosBean> m_locals = null;
	/**
	 * Static, so one Timer reference is shared by every instance of this screen; each start
	 * cancels or overwrites it, and onPause and the back key cancel it and set it to null.
	 */
	private static Timer t = null;
	/**
	 * Written on the TaskMinutos background thread and read on the UI thread. The code casts index
	 * 0 to String[][] (event rows) and index 1 to String[] (the two scores). marcador sets it back
	 * to null after each use.
	 */
	private Object[] resultado = null;
	/**
	 * Two rows, each read as {team name, role, crest file name}; row order is not fixed, and
	 * ponerPartido uses the role column to decide which row is the home side.
	 */
	private String[][] partido = null;
	private boolean primera_ejecucion = true; //para que el llamado al metodo ponerPartido se haga solo 1 vez
	
	//Handler que permite utilizar la actividad que lo llama
	//y actualizar la interfaz de usuario, a diferencia del 
	//thread que solo trabaja en el fondo de la aplicacion
	Handler hand = new Handler();
	
	//Permite ver la actualizacion de la Interfaz de Usuario
	//para nuestro handler
	Runnable run = new Runnable(){
		// Runs on the main thread for every timer tick and starts one network refresh.
		public void run(){
			updateUI();
		}
	};

	/**
	 * Static copies of the last score and team names. marcador and ponerPartido fill them, and the
	 * share button reads them into the post description. Until the first successful refresh they
	 * keep their initial values.
	 */
	private static String mrcloc = "";
	private static String mrcvisi = "";
	private static String nomLoc = "";
	private static String nomVis = "";
	
	private LoginButton mLoginButton;
	private ImageButton mpostButon;
	private AsyncFacebookRunner mAsyRunner;
	private Facebook mFacebook;
	
	private miAuthListener mout;
	private miLogoutListener milogout;

	// The session listeners go with the screen that added them.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the two registrations made in iniciarFace so the shared session events stop
		// calling listeners tied to this finished screen.
		SessionEvents.removeAuthListener(mout);
		SessionEvents.removeLogoutListener(milogout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.minxminfinal);
		
		// Both views must be looked up before SrvDialogo starts, because its onPostExecute and
		// every banner button use them to show or hide the banner.
		layout_ias = (RelativeLayout)findViewById(R.id.layout_ias);
		trans_banner = (ImageView)findViewById(R.id.transparencia_banner);
		
		//Carga la publicidad de IAS
		SrvDialogo srvdi = new SrvDialogo();
		srvdi.execute();
		
		m_locals = new ArrayList<MinutosBean>();
		adapter = new IconListViewAdapter(this, R.layout.iconrow_minxmin, m_locals);
		setListAdapter(adapter);
	
		// onResume always runs after onCreate, and it cancels this timer and starts another on the
		// same schedule, so the steady refresh comes from the timer created there.
		t = new Timer();
		
		t.scheduleAtFixedRate (new TimerTask() { 
			public void run() {
				//Se debe de ejecutar el Handler para poder pasar 
				//la actualizacion de la hebra al UI
				hand.post(run);
			}
		},
		0, //Retardo antes de la primera llamada a updateUI
		60000); //Cada 60 seg se llama al metodo updateUI
		
		iniciarFace();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//Se detiene el timer anterior para no tener dos activos
		if(t != null){
			t.cancel();
		}
		t = new Timer();  
		
		t.scheduleAtFixedRate (new TimerTask() { 
			public void run() {
				//Se debe de ejecutar el Handler para poder pasar 
				//la actualizacion de la hebra al UI
				hand.post(run);
			}
		},
		0, //Retardo antes de la primera llamada a updateUI
		60000); //Cada 60 segundo se llama al metodo updateUI
	}
	
	public void iniciarFace(){
		// The alert does not stop setup; the rest of the method still runs with whatever getAppId
		// returned.
		if (valuesF.getAppId() == null) {
			Util.showAlert(this, "Warnig", "Facebook aplication");
		}
		
		mLoginButton = (LoginButton) findViewById(R.id.login_mxm);     		
		mpostButon   = (ImageButton) findViewById(R.id.publicar_mxm);
		mFacebook = new Facebook(valuesF.getAppId());
	  	mAsyRunner = new AsyncFacebookRunner(mFacebook);
	  	
	  	mout = new miAuthListener(this);
	  	mout.setBtnPublish(mpostButon);
	  	mout.setMiAsynruner(mAsyRunner);
	  	
	  	milogout = new miLogoutListener(this);
		milogout.setBtnPublish(mpostButon);
		
		SessionStore.restore(mFacebook, this);
	  	SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);
	  	
	  	mLoginButton.init(this, mFacebook);
	  	
	  	// Declared final because the publish button's click handler captures it and passes it to
	  	// the feed dialog.
	  	final miDialogListener dlist = new miDialogListener(this, mAsyRunner);
	  	miRequestListener reqlis = new miRequestListener();
	  	
	  	
	  	mpostButon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds the "actions" field as a JSON array holding one object with name and
				// link; if a JSONException occurs, the array goes out as it stands.
				JSONArray sjonarray = new JSONArray();
				JSONObject lonks = new JSONObject();
				try {
					lonks.put("name", "Descargar Aplicación");
					lonks.put("link", "http://app-host.example/cruzazul/");
					sjonarray.put(lonks);
				} catch (JSONException je) {
					Log.e("Cruz Azul Noticias", "JSONError " + je.getMessage());
				}
					
				Bundle bun = new Bundle();
				bun.putString("message", " ");
				bun.putString("picture", "http://app-host.example/es/inicio.jsp");
				bun.putString("link", "http://www.vendor.example/web/es/inicio");
				bun.putString("name", "Minuto a Minuto Cruz Azul App");
				// The caption reads the static miRequestListener.nombre at click time, so it shows
				// whatever value that field holds when the button is tapped.
				bun.putString("caption", miRequestListener.nombre+
										" está viendo la experiencia de minuto a minuto desde su " +
										"smartphone Android a través de la Aplicación Cruz Azul" +
										" Oficial.");
				// Uses the static names and score, e.g. nomLoc "A", mrcloc "2", mrcvisi "1",
				// nomVis "B" gives "A 2-1 B".
				bun.putString("description", nomLoc+" "+mrcloc+"-"+mrcvisi+" "+nomVis);
				bun.putString("source", "http://app-host.example/cruzazul/resources/cronga.jpg");
				bun.putString("actions", sjonarray.toString());
				mFacebook.dialog(CruzAzul_MinFinal.this, "feed", bun, dlist);
			}
		});
	  	
	  	mpostButon.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE : View.INVISIBLE);
		
		if(mFacebook.isSessionValid()){
			// The "me" request is sent only when a session already exists; reqlis receives the
			// response.
			mAsyRunner.request("me", reqlis);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to the Facebook object so a login started from the login
		// button can complete.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	
	/**
	 * Maps a crest file name from the service to a drawable id. Null or "cruzazul.png" gives
	 * equipo_cruz, listed names map one to one (e.g. "pumas.png" gives equipo_pum), and any other
	 * name returns 0.
	 */
	public int imagenRes(String equipo){
		int resultadoEq=0;
		
		if(equipo != null && !equipo.equals("cruzazul.png")){
			if(equipo.equals("tigres.png")){
				resultadoEq = R.drawable.equipo_tig;
			}else if(equipo.equals("america.png")){
				resultadoEq = R.drawable.equipo_ame;
			}else if(equipo.equals("atlante.png")){
				resultadoEq = R.drawable.equipo_atlan;
			}else if(equipo.equals("atlas.png")){
				resultadoEq = R.drawable.equipo_atlas;
			}else if(equipo.equals("chivas.png")){
				resultadoEq = R.drawable.equipo_chi;
			}else if(equipo.equals("estudiantes.png")){
				resultadoEq = R.drawable.equipo_est;
			}else if(equipo.equals("jaguares.png")){
				resultadoEq = R.drawable.equipo_jagua;
			}else if(equipo.equals("monarcas.png")){
				resultadoEq = R.drawable.equipo_mona;
			}else if(equipo.equals("monterrey.png")){
				resultadoEq = R.drawable.equipo_mont;
			}else if(equipo.equals("necaxa.png")){
				resultadoEq = R.drawable.equipo_nec;
			}else if(equipo.equals("pachuca.png")){
				resultadoEq = R.drawable.equipo_pach;
			}else if(equipo.equals("puebla.png")){
				resultadoEq = R.drawable.equipo_pue;
			}else if(equipo.equals("pumas.png")){
				resultadoEq = R.drawable.equipo_pum;
			}else if(equipo.equals("queretaro.png")){
				resultadoEq = R.drawable.equipo_que;
			}else if(equipo.equals("sanluis.png")){
				resultadoEq = R.drawable.equipo_sanl;
			}else if(equipo.equals("santos.png")){
				resultadoEq = R.drawable.equipo_sant;
			}else if(equipo.equals("toluca.png")){
				resultadoEq = R.drawable.equipo_tol;
			}
		}else{
			resultadoEq = R.drawable.equipo_cruz;
		}
		
		return resultadoEq;
	}
	
	/**
	 * Metodo que devuelve el Id de la imagen según el nombre de la 
	 * imagen obtenida por el WS
	 * @param name
	 * @return Integer
	 */
	public int tarjetasToImg(String name){
		int imagen = R.drawable.iconminxmin_microfon;
		
		if(name != null){
			
			// Drops the last four characters, meant for the extension: "roja.png" becomes "roja".
			// A name shorter than four characters makes substring throw; onPostExecute's catch
			// then stops the refresh. Null or an unmatched name keeps the microphone default.
			String archivo = name.substring(0, name.length()-4);
			
			if((archivo).equals("microfon")){
				imagen = R.drawable.iconminxmin_microfon;
			}else if(archivo.equals("amarilla")){
				imagen = R.drawable.iconminxmin_amarilla;
			}else if(archivo.equals("autogol")){
				imagen = R.drawable.iconminxmin_autogol;
			}else if(archivo.equals("cambio")){
				imagen = R.drawable.iconminxmin_cambio;
			}else if(archivo.equals("dobleamarilla")){
				imagen = R.drawable.iconminxmin_dobleamarilla;
			}else if(archivo.equals("gool")){
				imagen = R.drawable.iconminxmin_gool;
			}else if(archivo.equals("falta")){
				imagen = R.drawable.iconminxmin_falta;
			}else if(archivo.equals("fuera")){
				imagen = R.drawable.iconminxmin_fuera;
			}else if(archivo.equals("penal-fallado")){
				imagen = R.drawable.iconminxmin_penal_fallado;
			}else if(archivo.equals("penal")){
				imagen = R.drawable.iconminxmin_penal;
			}else if(archivo.equals("roja")){
				imagen = R.drawable.iconminxmin_roja;
			}else if(archivo.equals("tirodees")){
				imagen = R.drawable.iconminxmin_tirodees;
			}
			
		}

		
		return imagen;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	try{
	        if (keyCode == KeyEvent.KEYCODE_BACK){
	        	t.purge();
		        t.cancel();
		        t=null;
	        }
    	}catch(Exception e){
    		Log.e("Cruz Azul", "Error en el onKeyDown MinFinal: "+ e.getMessage());
    	}
        // Always reached, so back keeps its normal behaviour whether or not the timer was stopped.
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onPause() {	
		
		//Se detiene el timer
		if(t != null){
			// Stops the refresh while the screen is not in front. purge clears cancelled tasks,
			// cancel ends the timer thread, and null lets onResume and onKeyDown tell it is gone.
			t.purge();
			t.cancel();
			t=null;
		}
		
		super.onPause();
	}
	
	/**
	 * Metodo que se invoca desde el run, se encarga de llamar 
	 * a la peticion en el WS para mantener actualizado el UI
	 */
	private void updateUI(){
		// A fresh task on every tick, because an AsyncTask instance can be executed only once; 0
		// is the only action doInBackground acts on.
		TaskMinutos tasxx = new TaskMinutos();
    	tasxx.execute(0);
	}
	
	/**
	 * Metodo que pone el nombre del partido en su lado correspondiente 
	 * con sus respectivos escudos
	 */
	private void ponerPartido(){
		// Looks up both name labels and both crest views every time, since this runs only once per
		// instance.
		TextView tlocal  = (TextView)findViewById(R.id.name_local);
		TextView tvisit  = (TextView)findViewById(R.id.name_visitante);
		ImageView imgloc = (ImageView)findViewById(R.id.escudo_local);
		ImageView imgvis = (ImageView)findViewById(R.id.escudo_visitante);
		
		// Row 0 is home when its role is "local" in any of the three spellings; otherwise row 1
		// is. E.g. {{"B","visitante","tigres.png"},{"A","local","cruzazul.png"}} takes the else
		// branch and puts "A" with equipo_cruz on the home side.
		if(partido[0][1].equals("local") || partido[0][1].equals("Local") || partido[0][1].equals("LOCAL")){
			tlocal.setText(partido[0][0]);
			tvisit.setText(partido[1][0]);
			imgloc.setImageResource(imagenRes(partido[0][2]));
			imgvis.setImageResource(imagenRes(partido[1][2]));
			nomLoc = partido[0][0];
			nomVis = partido[1][0];
		}else{
			tlocal.setText(partido[1][0]);
			tvisit.setText(partido[0][0]);
			imgloc.setImageResource(imagenRes(partido[1][2]));
			imgvis.setImageResource(imagenRes(partido[0][2]));
			nomLoc = partido[1][0];
			nomVis = partido[0][0];
		}
		// From now on, refreshes update only the list and score and leave names and crests
		// untouched.
		primera_ejecucion=false;
	}
	
	/**
	 * Metodo que pone el marcador en la interfaz de usuario
	 */
	private void marcador(){
		// Must run after inicializador2, because the last step of this method clears resultado,
		// which inicializador2 also reads.
		String[] marca = (String[])resultado[1];
		TextView tloc = (TextView)findViewById(R.id.marcador_local);
		TextView tvis = (TextView)findViewById(R.id.marcador_visitante);
		
		tloc.setText(marca[0]);
		tvis.setText(marca[1]);
		mrcloc = marca[0];
		mrcvisi = marca[1];
		
		// Clearing it means that if the next fetch throws before assigning, onPostExecute sees
		// null and shows the toast instead of repainting the old data.
		resultado = null;
	}
	
	/**
	 * Metodo que pone los datos en el list adapter
	 */
	private void inicializador2(){
		
	  	// The list is rebuilt from scratch each minute. Each row is read as {minute, icon file
	  	// name, description}.
	  	m_locals.clear();
	  	String[][] m = (String[][])resultado[0];
	  	
	  	for(int i=0;i<m.length;i++){
	  		MinutosBean mb = new MinutosBean();

	  		mb.setDescripcion(m[i][2]);
	  		mb.setImagen(tarjetasToImg(m[i][1]));

	  		// m[i][0] is typed String, so this picks valueOf(Object), and a null minute shows as
	  		// the text "null".
	  		mb.setMinuto(String.valueOf(m[i][0]));
	  		
	  		// Rows with a null description are dropped after their bean is built, so the list can
	  		// be shorter than m.
	  		if(m[i][2] != null){
  				m_locals.add(mb);
  			}
	  	}
	  	// The adapter holds this same list object, so notifying it is enough to redraw the rows
	  	// after the clear and adds.
	  	adapter.notifyDataSetChanged();
	}

	
	/**Clase TaskMinutos()
	 * extiende Asynctask
	 * Clase que se encarga de obtener los datos del WS 
	 * según la acción que se le indique
	 * Para el obtener los datos del WS se realizó con 
	 * AsynTask para evitar que bloquee el UI
	 */
	public class TaskMinutos extends AsyncTask<Integer,Void,Void> {
		
		@Override
		protected Void doInBackground(Integer... params) {
			try{
				// Any other action value leaves resultado and partido as they were; after a
				// completed refresh resultado is null, so the toast appears.
				if(params[0]==0){
					resultado = Minutos.getMinutos();
					partido = Minutos.getPartido();
				}
			}catch(Exception e){
				// A failure here leaves resultado null when getMinutos itself failed. If only
				// getPartido failed, resultado is set but partido keeps its previous value.
				Log.e("Cruz Azul", "Error en el TaskMinutos doInBackground: "+ e.getMessage());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			try{
				// Null when the fetch failed, returned null, or was never assigned since the last
				// marcador.
				if(resultado!=null){	
					
					inicializador2();
					marcador();
					// Names and crests are set only on the first successful refresh of this
					// instance, after the list and score.
					if(primera_ejecucion){
						ponerPartido();
					}
					
				}else{
					Toast.makeText(CruzAzul_MinFinal.this, "No hay partido por el momento", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				Log.e("Cruz Azul", "Error en el postExecute de TackMinutos: "+ e.getMessage());
			}
		}

	}
	
	//***************************Inicia el codigo de ias*************************\\
	
	//Layout donde se pondran los datos de ias
	View layout_ias;
	
	//imageView donde tranparentara el baner de ias al aparecer y desaparecer
	ImageView trans_banner;
	
	//Lista de publicidad enviada por el WS de IAS
	private ArrayList<IAS_Bean> ias = null;
	
	//Lista donde solo se encuentran las publicidades de cada notificacion
	ArrayList<Object> pub_not;
	
	//Bandera para determinar si se llena o no el ias
	boolean baner_show = false;
	
	//arryalist para el envio de emails
	ArrayList<String> lst_dir;
	/**
	 * Filled by SrvDownl on its background thread; the mail accept button reads direcciones and
	 * uris when tapped.
	 */
	ArrayList<List_File> lst_file;
	String[] direcciones;
	ArrayList<Uri> uris = new ArrayList<Uri>();
	LocationManager locationmanager;
	
	
	//Clase para la descarga de los archivos a enviar por email
	private class SrvDownl extends AsyncTask<Void, Void, Boolean>{

		ProgressDialog midia = new ProgressDialog(CruzAzul_MinFinal.this);
		
		@Override
		protected void onPreExecute(){
			midia.setTitle("Cargando archivos...");
			midia.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			
			ArrayList<Uri> archivos = new ArrayList<Uri>();
	    	
	    	try{
	    	//Para los emails
	    	    lst_dir = ((Click2mail_Bean)pub_not.get(0)).getRecipient();
	    	    lst_file = ((Click2mail_Bean)pub_not.get(0)).getDatos_file();
				String[] uf = new String[lst_file.size()];
				String[] fn = new String[lst_file.size()];
	    	    
	    	    // Builds parallel arrays so that index l holds the URL and the file name of the
	    	    // same attachment.
	    	    for(int l=0; l<lst_file.size(); l++){
	    	    	uf[l] = lst_file.get(l).getUrl_file();
	    	    	fn[l] = lst_file.get(l).getFile_name();
	    	    }
	    	    
	    	    direcciones = new String[lst_dir.size()];
		    	for(int d=0; d<lst_dir.size(); d++){
		    		direcciones[d] = lst_dir.get(d);
		    	}
		    	
		    	// On any exception above, uris keeps its earlier value and the mail is sent with
		    	// that list.
		    	archivos = download_file(uf, fn);
		    	uris = archivos;
	    	}catch(Exception e){
	    		Log.e("Crua Azul","Error en la descarga de los archivos: "+e.getMessage());
	    	}	
			// Always true; onPostExecute ignores the value and only closes the dialog.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result){
			if(midia.isShowing()){
				midia.dismiss();
			}
		}
	}//Fin de la clase SrvDownl
	
	//Clase que envia a llamar a los habilitadores pre configurados desde el cms
	//Se envio a llamar dentro de un asynctask para que no moleste al UI
	private class SrvDialogo extends AsyncTask<Void, Void, Boolean>{

		ProgressDialog dial_pub = new ProgressDialog(CruzAzul_MinFinal.this);
		
		@Override
		protected void onPreExecute(){
			dial_pub.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			
			// The only work done off the UI thread; every view change happens in onPostExecute.
			ias = Local.getIas_pub();
	    	
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result){
						
			
			try{
				for(int g=0;g<ias.size();g++){
				     final IAS_Bean aux_ias = ias.get(g);
				     
				    // Matches by substring, so any entry whose section contains this key counts
				    // for this screen.
				    if(aux_ias.getSeccion().contains("com.brisarix.cruzazul.minuto")){
				    	 
				    	 // Entries with no actions are skipped so pub_not.get(0) below never runs
				    	 // on an empty list.
				    	 if (aux_ias.getClicks2().isEmpty())
				    	 	continue;
				    	 // Every matching entry overwrites pub_not and rewires the same banner
				    	 // views, so the last matching entry in ias is the one the buttons act on.
				    	 pub_not = aux_ias.getClicks2();
					     /*<------- Inicia el switch para llamar a los habilitadores de control de IAS------->*/ 
					     //Habilitador de navegador URL
					     if(pub_not.get(0) instanceof Click2url_Bean){
					    	 Log.d("CruzAzul Oficial", "Entre a c2url");
					    	 
					    	 ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					 	     ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					 	     img_pub.setTag(((Click2url_Bean)pub_not.get(0)).getUrl_img());
					 	     irlp.DisplayImage(((Click2url_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	 
					 	     TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					    	 text_pub.setText(((Click2url_Bean)pub_not.get(0)).getText_pub());
					    			    		    	
					    	 final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					    	 btn_aceptar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
										
											Intent inte = new Intent(CruzAzul_MinFinal.this, CruzAzul_WebView.class);
						     				// Opens the action's browser URL in CruzAzul_WebView
						     				// through the "url" extra.
						     				inte.putExtra("url", ((Click2url_Bean)pub_not.get(0)).getUrl_browser());
						     				startActivity(inte);

						    			// Slides the banner 1000 pixels up over one second, keeps
						    			// the end position, then hides the banner and its backdrop
						    			// at once.
						    			TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
								        slide.setDuration(1000);
								        slide.setFillAfter(true);
								        layout_ias.startAnimation(slide);
								        
								        layout_ias.setVisibility(View.GONE);
								        trans_banner.setVisibility(View.GONE);
								        
								        // Disabled because the remove below shifts the next action
								        // to index 0; a second tap on the same listener would act
								        // on and remove that one as well.
								        btn_aceptar_pub.setEnabled(false);
						    	    	// Removes the action just handled and stores the shortened
						    	    	// list back on the entry, so it is not offered again.
						    	    	pub_not.remove(0);
						    	    	aux_ias.setClicks2(pub_not);	    	    	
									}
								}
					    	 );
					 	     
					    	 ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	 btn_cancelar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
										TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
										slide.setDuration(1000);
										slide.setFillAfter(true);
										layout_ias.startAnimation(slide);
									        
										layout_ias.setVisibility(View.GONE);
										trans_banner.setVisibility(View.GONE);
											
										btn_aceptar_pub.setEnabled(false);
						    	    	pub_not.remove(0);
						    	    	aux_ias.setClicks2(pub_not);
									}
								}
					    	 );
					 	     
					     	 baner_show = true;
					 	     	    	 
					     }
					     
					    //Habilitador de reproduccion de video
					    if(pub_not.get(0) instanceof Click2video_Bean){
					    	 Log.d("CruzAzul Oficial", "Entre a c2video");
					    	 
					    	 ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					    	 ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					    	 img_pub.setTag(((Click2video_Bean)pub_not.get(0)).getUrl_img());
					    	 irlp.DisplayImage(((Click2video_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	 
					    	 TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					    	 text_pub.setText(((Click2video_Bean)pub_not.get(0)).getText_pub());
					    	 
					    	 final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					    	 btn_aceptar_pub.setOnClickListener(
					 				new View.OnClickListener(){
					 					public void onClick(View v){
					 						
					 						Intent i = new Intent(
											Intent.ACTION_VIEW, 
											Uri.parse("vnd.youtube:"+ ((Click2video_Bean)pub_not.get(0)).getId_video()));
					 						try {
					 							startActivity(i);
					 						} catch (ActivityNotFoundException e) {
					 							// Without an app for the video, the banner still closes.
					 						}
					 						
					 						TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
									        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
											
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
					 					}
					 				}
					    	 );
					 	     
					    	 ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	 btn_cancelar_pub.setOnClickListener(
									new View.OnClickListener(){
										public void onClick(View v){
											TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
										        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
												
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
										}
									}
						    );
					     	    	 
					     	    	 baner_show = true;
					    } 
					     
					    //Habilitador de sms
					    if(pub_not.get(0) instanceof Click2sms_Bean){
					    	Log.d("CruzAzul Oficial", "Entre a c2sms");
					    	
					    	ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					    	ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					    	img_pub.setTag(((Click2sms_Bean)pub_not.get(0)).getUrl_img());
					    	irlp.DisplayImage(((Click2sms_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	
					    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					    	text_pub.setText(((Click2sms_Bean)pub_not.get(0)).getText_pub());
					    	
					    	final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					    	btn_aceptar_pub.setOnClickListener(
					 				new View.OnClickListener(){
					 					public void onClick(View v){
					 						
					 						// smsto: opens a message to the action's number with
					 						// the text pre-filled through the sms_body extra.
					 						Uri uri = Uri.parse("smsto:"+((Click2sms_Bean)pub_not.get(0)).getPhone_number());
					 						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					 						it.putExtra("sms_body", ((Click2sms_Bean)pub_not.get(0)).getMessage());
					 						startActivity(it);
					 						
					 						TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
									        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
											
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
					 					}
					 				}
					    	);
					 	     
					    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	btn_cancelar_pub.setOnClickListener(
									new View.OnClickListener(){
										public void onClick(View v){
											TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
										        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
												
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
										}
									}
								);
					     	    	 
					     	    	 baner_show = true;
					        } 
					     
					     //Habilitador de llamada
					     if(pub_not.get(0) instanceof Click2call_Bean){
					    	 Log.d("CruzAzul Oficial", "Entre a c2call");	
					 	     
					     	//Se obtienen y ponen los datos de la imagen al baner
					     	ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					     	ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					     	img_pub.setTag(((Click2call_Bean)pub_not.get(0)).getUrl_img());
					     	irlp.DisplayImage(((Click2call_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	 
					     	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					     	text_pub.setText(((Click2call_Bean)pub_not.get(0)).getText_pub());
					    			 	    
					     	final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					     	btn_aceptar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
									    							    	
										    String number = "tel:"+((Click2call_Bean)pub_not.get(0)).getPhone_number();
										    // ACTION_CALL places the call directly, which needs
										    // the CALL_PHONE permission, rather than only opening
										    // the dialer.
										    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
										    startActivity(callIntent);
										    
									        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
									        slide.setDuration(1000);
									        slide.setFillAfter(true);
									        layout_ias.startAnimation(slide);
											        
									        layout_ias.setVisibility(View.GONE);
									        trans_banner.setVisibility(View.GONE);
										        
									        btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
											}
								}
					    	 );
					 	     
					    	 ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	 btn_cancelar_pub.setOnClickListener(
										new View.OnClickListener(){
											public void onClick(View v){
												TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
												slide.setDuration(1000);
												slide.setFillAfter(true);
												layout_ias.startAnimation(slide);
										        
												layout_ias.setVisibility(View.GONE);
												trans_banner.setVisibility(View.GONE);
													
												btn_aceptar_pub.setEnabled(false);
								    	    	pub_not.remove(0);
								    	    	aux_ias.setClicks2(pub_not);
											}
										}
								);
					     	    	 
					     	    	 baner_show = true;
					        } 
					     
					     //Habilitador de correo
					     if(pub_not.get(0) instanceof Click2mail_Bean){		
					    	 Log.d("CruzAzul Oficial", "Entre a c2mail");
					    	 
					    	//Se obtienen y ponen los datos de la imagen al baner
					    	ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					    	ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					    	img_pub.setTag(((Click2mail_Bean)pub_not.get(0)).getUrl_img());
					    	irlp.DisplayImage(((Click2mail_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	
					    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					    	text_pub.setText(((Click2mail_Bean)pub_not.get(0)).getText_pub());
					    	 	
					    	//Va a descargar el o los archivos a enviar por mail
					    	SrvDownl srvd = new SrvDownl();
					    	srvd.execute();
					    			    	
					    	final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					    	btn_aceptar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
											try{
												Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
												send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean)pub_not.get(0)).getSubject());
												send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean)pub_not.get(0)).getBody());
												// Recipients go as a String array, attachments as
												// the downloaded file Uris, and the type is set to
												// PDF for all of them.
												send.putExtra(Intent.EXTRA_EMAIL, direcciones);
												send.setType("application/pdf");
												send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
												startActivity(Intent.createChooser(send, "Send mail..."));
											}catch(Exception e){
												Log.e("Crua Azul" , "Error en el onClick de btn_aceptar_pub: "+e.getMessage());
											}
										    
											TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
									        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
											
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);
									}
								}
					    	);
					 	     
					    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	btn_cancelar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
										TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
										slide.setDuration(1000);
										slide.setFillAfter(true);
										layout_ias.startAnimation(slide);
									        
										layout_ias.setVisibility(View.GONE);
										trans_banner.setVisibility(View.GONE);
											
										btn_aceptar_pub.setEnabled(false);
						    	    	pub_not.remove(0);
						    	    	aux_ias.setClicks2(pub_not);
									}
								}
					    	);
					     	    	 
					     	 baner_show = true;	   	 
					    }
					     
					    //Habilitador de localizacion
					    if(pub_not.get(0) instanceof Click2map_Bean){
					    	 Log.d("CruzAzul Oficial", "Entre a c2map");
					    	 
					    	//Se obtienen y ponen los datos de la imagen al baner
					    	ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_MinFinal.this); 
					    	ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
					    	img_pub.setTag(((Click2map_Bean)pub_not.get(0)).getUrl_img());
					    	irlp.DisplayImage(((Click2map_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_MinFinal.this, img_pub);
					    	
					    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
					    	text_pub.setText(((Click2map_Bean)pub_not.get(0)).getText_pub());
					    	
					    	// Copies each map point into parallel arrays so index m refers to the
					    	// same point in all six. They are final so the click handler can
					    	// capture them and pass them as extras.
					    	ArrayList<List_Map> lst_map = ((Click2map_Bean)pub_not.get(0)).getDatos_map();
					    	final String[] titulos = new String[lst_map.size()];
					    	final String[] subtitulos = new String[lst_map.size()];
					    	final String[] url_img_u = new String[lst_map.size()];
					    	final String[] url_brw_u = new String[lst_map.size()];
					    	final String[] latitude = new String[lst_map.size()];
					    	final String[] longitude = new String[lst_map.size()];
					    	
					    	for(int m=0; m<lst_map.size(); m++){
					    		titulos[m] = lst_map.get(m).getTitulo();
					    		subtitulos[m] = lst_map.get(m).getSubtitulo();
					    		url_img_u[m] = lst_map.get(m).getUrl_img_ubication();
					    		url_brw_u[m] = lst_map.get(m).getUrl_browser_ubication();
					    		latitude[m] = lst_map.get(m).getLatitude();
					    		longitude[m] = lst_map.get(m).getLongitude();
					    	}
					    	
					    	final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
					    	btn_aceptar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
										locationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
										 
									    //Checa si se encuentra activo el GPS en el movil
										if(locationmanager.isProviderEnabled( LocationManager.GPS_PROVIDER )){
											
											Intent mapas = new Intent(CruzAzul_MinFinal.this, Mapas_Localizacion.class);
											
											mapas.putExtra("Titulos", titulos);
											mapas.putExtra("Subtitulos", subtitulos);
											mapas.putExtra("Url_img", url_img_u);
											mapas.putExtra("Url_brw", url_brw_u);
											mapas.putExtra("Latitude", latitude);
											mapas.putExtra("Longitude", longitude);
											
											// The flag is set to true just before starting the map
											// screen; the "No" choice in showDialog sets it back
											// to false.
											mapas_bean.setSplash_galg(true);
											startActivity(mapas);
									    	
									    	TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
											slide.setDuration(1000);
											slide.setFillAfter(true);
											layout_ias.startAnimation(slide);
									        
											layout_ias.setVisibility(View.GONE);
											trans_banner.setVisibility(View.GONE);
											
											btn_aceptar_pub.setEnabled(false);
							    	    	pub_not.remove(0);
							    	    	aux_ias.setClicks2(pub_not);	    
										}else{
							    			// With GPS off the banner and pub_not stay as they
							    			// are, so the accept button can be tapped again after
							    			// GPS is turned on.
							    			showDialog();
							    		}	
									}
								}
					    	);
					 	     
					    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
					    	btn_cancelar_pub.setOnClickListener(
								new View.OnClickListener(){
									public void onClick(View v){
										TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
										slide.setDuration(1000);
										slide.setFillAfter(true);
										layout_ias.startAnimation(slide);
										        
										layout_ias.setVisibility(View.GONE);
										trans_banner.setVisibility(View.GONE);
											
										btn_aceptar_pub.setEnabled(false);
						    	    	pub_not.remove(0);
						    	    	aux_ias.setClicks2(pub_not);
									}
								}
					    	);
					     	    	 
					     	 baner_show = true;
					    }			    
					}
				}
					     
			}catch (Exception e) {
				// A failure anywhere in the loop stops the remaining entries. The dialog is still
				// dismissed below, and the banner appears if any branch finished first.
				Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute minuto: "+e.getMessage());
			}
					     
			/*<------- Se cerro el switch ------->*/
					
			if(dial_pub.isShowing()){
					
				// The banner is revealed only if the progress dialog was still showing, so a
				// dialog dismissed earlier also skips the banner.
				dial_pub.dismiss();
				
				if(baner_show){
				
					//Se mustra la imagen transparente para animar la aparicion del layout
					trans_banner.setVisibility(View.VISIBLE);
						
					//Muestra el layout con una animacion de entrada
					layout_ias.setVisibility(View.VISIBLE);
		     	    // The reverse of the exit slide: the banner starts 1000 pixels above its place
		     	    // and moves down into view over one second.
		     	    TranslateAnimation slide = new TranslateAnimation(0, 0, -1000, 0);
		     	    slide.setDuration(1000);
		     	    slide.setFillAfter(true);
		     	    layout_ias.startAnimation(slide);
				} 
			}
		}
	}//Fin de la clase SrvDialogo

	public void showDialog(){
	    	
    	// Non-cancelable prompt offered when the map action finds GPS off; it forces a choice
    	// between the settings screen and leaving.
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CruzAzul_MinFinal.this);
		//Parametros del dialog
		alertDialogBuilder.setMessage("Para usar esta aplicación es necesario el uso de" +
									" GPS, ¿Deseas activarlo?")
						.setCancelable(false)
						.setPositiveButton("Si", new DialogInterface.OnClickListener(){					
							public void onClick(DialogInterface dialog, int id){
								// Opens the system location settings and leaves the banner
								// showing, so the map action can be retried on return.
								Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener(){	
			public void onClick(DialogInterface dialog,int id) {
			   // Declining closes this whole screen, clears the map flag, and hides the banner
			   // without removing the action from pub_not.
			   finish();
			   dialog.cancel();
			   mapas_bean.setSplash_galg(false);
			   
		       TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
		       slide.setDuration(1000);
		       slide.setFillAfter(true);
		       layout_ias.startAnimation(slide);   
			   layout_ias.setVisibility(View.GONE);
			   trans_banner.setVisibility(View.GONE);
					   
			}
		});
		//Muestra el dialog
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
    }
	
	/**
	 * Metodo donde se realiza la descarga de los archivos 
	 * a enviar por email
	 * @param urls_file
	 * @param fileName
	 * @return lista de Uri de los archivos descargados
	 */
    public ArrayList<Uri> download_file(String[] urls_file, String[] fileName){
    	// Downloads each URL with a POST through one shared client and returns the file Uris it
    	// wrote. Index a pairs urls_file[a] with fileName[a].
    	DefaultHttpClient httpclient = new DefaultHttpClient();
    	ArrayList<Uri> aux_uri = new ArrayList<Uri>();
    	Uri nombreArchivo = null;
    	
    	try{
    		for(int a = 0; a < urls_file.length; a++){
    			HttpPost httppost = new HttpPost(urls_file[a]);
    			HttpResponse response = httpclient.execute(httppost);
			
    			HttpEntity entity = response.getEntity();
    			InputStream inputstrem = entity.getContent();
			
    			File f = null;
    			// Files go to the imgCruzAzul folder on external storage, which is created if it
    			// does not exist yet.
    			if (Environment.getExternalStorageState().equals(
    			Environment.MEDIA_MOUNTED)) {
    				f = new File(
    				Environment.getExternalStorageDirectory(),
    				"imgCruzAzul");
			}
    			if (!f.exists())
    				f.mkdirs();
		
			File outputFile = new File(f, fileName[a]);
			// Skips any name that would resolve outside the folder, e.g. "../x.pdf". Its stream is
			// closed and the loop moves to the next file.
			if (!outputFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
				inputstrem.close();
				continue;
			}
			// Read and write are opened to every user, because the file Uris are handed to another
			// app through the mail intent.
			outputFile.setReadable(true, false);
			outputFile.setWritable(true, false);
			FileOutputStream fos = new FileOutputStream(outputFile);
			try {
				byte[] buffer = new byte[8192];
				int length;
				
				// Copies in 8 KB chunks until read reports end of stream. The finally block closes
				// both streams even if a write fails.
				while ((length = inputstrem.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
			} finally {
				fos.close();
				inputstrem.close();
			}
			// Only files that exist after the copy are added; aux_uri keeps the order of the input
			// arrays, minus skipped names.
			if(outputFile.exists()){
				nombreArchivo = Uri.fromFile(outputFile);
				aux_uri.add(nombreArchivo);
			}
    		}
		
		}catch (MalformedURLException e) {
			Log.d("Cruz Azul", "MalformedURLException: " + e.getMessage());
		} catch (IOException e) {
			Log.d("Cruz Azul", "IOException: " + e.getMessage());
		} catch (Exception e) {
			Log.d("Cruz Azul", "Exception: " + e.getMessage());
		}
    	// Runs after success or failure and closes the client's connections before returning.
    	httpclient.getConnectionManager().shutdown();
    	return aux_uri;
    }

	//Adapter personalizado
	public class IconListViewAdapter extends ArrayAdapter<MinutosBean>{
		 
		private ArrayList<MinutosBean> items;
		 
		public IconListViewAdapter(Context context, int textViewResourceId,ArrayList<MinutosBean> items) {
			 super(context, textViewResourceId, items);  
			 // Keeps the same list object the activity passes in (m_locals), which inicializador2
			 // clears and refills.
			 this.items = items; 
		}
	
	    
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) { 
			View v=convertView;
			
		    // Reuses a recycled row view when one is offered and inflates a new one only when none
		    // is.
		    if(v==null){  
		    	LayoutInflater vi=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		        v=vi.inflate(R.layout.iconrow_minxmin,null);
		    } 
		    
		    MinutosBean o=items.get(position);  
		    // A null item leaves a recycled row showing its previous content.
		    if(o!=null){
		    	TextView t1=(TextView)v.findViewById(R.id.descripcion);
		    	TextView t2=(TextView)v.findViewById(R.id.minuto);
		    	ImageView im=(ImageView)v.findViewById(R.id.imagenminxmin);
			  
		    	if(t1!=null) 
		    		t1.setText(o.getDescripcion());
		    	
		    	if(t2!=null){
		    		t2.setText(o.getMinuto());
		    	}
			  
		    	if(im!=null){
		    		// getImagen holds the drawable id chosen by tarjetasToImg, which is never 0
		    		// because its default is the microphone icon.
		    		im.setImageResource(o.getImagen());
		    	}
	      } 
		  
	      return v; 
	    }
	}
}
