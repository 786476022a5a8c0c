/*
 * Lists one gallery's entries in a grid and offers a Facebook feed post from the same screen.
 * inicarFacebook runs first and restores the session, registers the auth and logout listeners and
 * sets up both buttons. SrvCelestes then fetches the list into the shared arreglo field off the
 * main thread, and its completion step turns that list into the grid adapter and the handler that
 * opens a detail screen. onDestroy unregisters the listener fields set during setup.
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

/*
 *Galerias de todas las gállerías de Celestes
 */
public class CruzAzul_Celestes  extends Activity{
	
	Context conte;
	Intent intent;

	String TAG= "Cruz Azul Activity";
	
	ImageView ib2;
	ImageView imageView;
	
	
	Bundle bundle=new Bundle();
	Bitmap bitmaps[]=null;
	ArrayList <Object> arreglo;//es donde se almacenan los datos del webservice para luego enviarlos al 'gridview'.
	
	SlidingDrawer sd;
	
	private Facebook mFacebook;
    private LoginButton mLoginButton;
    private AsyncFacebookRunner mAsyRunner;
    private ImageButton mpostButon;




    
	/**
	 * Held as fields so that onDestroy removes exactly the listener objects added in
	 * inicarFacebook.
	 */
	private miAuthListener mout;
	private miLogoutListener milogout;

	// The session listeners go with the screen that added them.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionEvents.removeAuthListener(mout);
		SessionEvents.removeLogoutListener(milogout);
	}

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //Iniciar facebook
        inicarFacebook();
        //Iniccion el 'Servicio' del 'Webservice'
        SrvCelestes  srv_c = new SrvCelestes();
        srv_c.execute();
}//fin 'onCreate'


/**
 * 
 * Method to start facebook
 */
	public void inicarFacebook() {
		
		// The alert does not stop setup; the Facebook object is still built from this same app id.
		if(valuesF.getAppId() == null){
            Util.showAlert(this, "Warnig", "Facebook aplication");
		}
		
		mLoginButton = (LoginButton) findViewById(R.id.login_carton);
		mpostButon = (ImageButton) findViewById(R.id.publicar_carton);
		
		mFacebook      = new Facebook(valuesF.getAppId());
		mAsyRunner = new AsyncFacebookRunner(mFacebook);
		
		mout = new miAuthListener(this);
			mout.setBtnPublish(mpostButon);
			mout.setMiAsynruner(mAsyRunner);
		milogout = new miLogoutListener(this);
			milogout.setBtnPublish(mpostButon);
		 
		 // The session is restored before registering listeners and initialising the login button,
		 // so the later isSessionValid calls see the restored state.
		 SessionStore.restore(mFacebook, this);
	        SessionEvents.addAuthListener(mout);
	        SessionEvents.addLogoutListener(milogout);
	        mLoginButton.init(this, mFacebook);
		
	        
	        miDialogListener dlist = new miDialogListener(this,mAsyRunner);
	        
	        miRequestListener reqlis = new miRequestListener();
	        
	        mpostButon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// If adding to the JSON object throws, the exception is logged and the dialog
					// still opens with the array as it stands.
					JSONArray sjonarray = new JSONArray();
	    			JSONObject lonks    = new JSONObject();
		    		try {
		    			lonks.put("name", "Descargar Aplicación");
						lonks.put("link", "http://apps.example/app/");
			    		
						sjonarray.put(lonks);
		    			
					} catch (JSONException e) {
						Log.e("Cruz Azul Noticias","JSONError " + e.getMessage());
					}
					Bundle bun = new Bundle();
					
					bun.putString("message"	, " ");
					bun.putString("picture"	, "http://apps.example/es/inicio.jsp");
					bun.putString("link"	, "http://www.studio.example/web/es/inicio");
					bun.putString("name"	, "Galerías Cruz Azul App");
					// The static nombre is read at click time, so the caption uses its value then,
					// whether or not the "me" request has returned.
					bun.putString("caption"	, miRequestListener.nombre +" está viendo las ultimas imágenes desde su smartphone Android a través de la Aplicación Cruz Azul Oficial.");
					bun.putString("description", "Galerías - Las Celestes");
					
					bun.putString("source"	, "http://apps.example/app/resources/galga.jpg");
					bun.putString("actions",sjonarray.toString());
					// dlist was built once in inicarFacebook and is reused for every post made
					// from this button.
					mFacebook.dialog(CruzAzul_Celestes.this, "feed", bun, dlist);
					
				}
			});
	        
	        
	        // The button starts visible only when the session is valid at setup, and the "me"
	        // request is only sent in that same case.
	        mpostButon.setVisibility(mFacebook.isSessionValid() ?  View.VISIBLE : View.INVISIBLE);
	        if(mFacebook.isSessionValid()){
	        	 mAsyRunner.request("me", reqlis);
	        }
	        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	    // Each result goes straight to authorizeCallback with its request code, response code and
	    // intent.
	    mFacebook.authorizeCallback(requestCode, responseCode, intent);
	}
	

	
	
	
	
	private class SrvCelestes extends AsyncTask<Void, Void, Boolean> {
		/**
		 * The dialog is created when the task object is built in onCreate, and only onPostExecute
		 * dismisses it.
		 */
		ProgressDialog dial_pub = new ProgressDialog(CruzAzul_Celestes.this);
		
        protected void onPreExecute() {
        	dial_pub.setTitle("Cargando...");
        	dial_pub.show();
        }

        protected Boolean doInBackground(Void... args) {
        	Boolean b;
        	if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE) )) {
        		
        		//Obtenemos la galeria del equipo desde XMLArrays
    	       	XMLArrays xm = new XMLArrays();
    	       	// This screen asks for "2"; the Cartoon screen makes the same call with "3".
    	       	arreglo = xm.getGaleriaByEquipoArray("2");
    	       	
    	       	b=true;
			}else{
				b=false;
			}
			return b;
           
        }

        protected void onPostExecute(Boolean result) {
        	// The isShowing check means dismiss is only called on a dialog that is still on
        	// screen.
        	if( dial_pub.isShowing() ) dial_pub.dismiss();
        	
        	if (!result)Toast.makeText(CruzAzul_Celestes.this, "NO hay internet", Toast.LENGTH_LONG).show();
        	else{
        		// This runs on the UI thread after the background step, so arreglo is set when
        		// result is true.
        		LazyAdapterWalls imadap= new LazyAdapterWalls(CruzAzul_Celestes.this,arreglo, 0);
        		GridView gridview = (GridView) findViewById(R.id.gridview);
        		gridview.setAdapter(imadap);
        		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								intent = new Intent(CruzAzul_Celestes.this,CruzAzul_GaleriasGenericas.class);							
								// The cell position selects from the String array at index 4 of
								// arreglo; for example, arg2 = 0 sends that array's first string
								// as "dato", replacing any earlier value in the reused bundle.
								bundle.putString("dato", ((String[]) arreglo.get(4))[arg2]);
								intent.putExtras(bundle);							
								startActivity(intent);
							}
						});
        	}
        }
    
   }
	
	
}
