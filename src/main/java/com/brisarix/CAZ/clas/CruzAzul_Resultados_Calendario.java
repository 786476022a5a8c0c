/*
 * Shows one team calendar as a list of matches, with a headline banner and a button that posts to
 * Facebook. onCreate reads the calendar id and name from the intent, sets up the Facebook session
 * and buttons, then starts SrvPartidos. That task fetches the headlines (only when Marquezina
 * reports it is empty) and the matches off the UI thread. onPostExecute loads the banner, builds
 * the adapter and fills it through inicializarLocales. The session listeners registered in
 * inicarFace are held in fields so that onDestroy can unregister them.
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

@SuppressWarnings("rawtypes")
public class CruzAzul_Resultados_Calendario extends ListActivity 
{

	/**
	 * Created in onPostExecute, so it is null until the background task has finished.
	 */
	private IconListViewAdapter m_adapter;
	private String ID = "";
	private String nombre_calendario = "";
	/**
	 * Reassigned by inicarFace's list setup and again by inicializarLocales; the adapter keeps the
	 * first list it was given.
	 */
	private ArrayList<Local2> m_locals= null;
	private ArrayList<?> noticias = null;
	private Marquezina marque;
	
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyRunner;
	private LoginButton mLoginButton;
	private ImageButton mpostButon;
	
	 /**
	  * Kept so that onDestroy can remove the exact instances registered in inicarFace.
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

	 @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
		 
		 // The window feature has to be requested before setContentView, or Android throws.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 
	     setContentView(R.layout.resultadoscalendario);
	     
	     Bundle bun = getIntent().getExtras();
	     // The launching intent must carry extras; without them getExtras returns null and this
	     // line throws.
	     ID = bun.getString("id");
	     
	     nombre_calendario = bun.getString("nombre");
	     
	     // Must follow setContentView, because inicarFace looks up the login and publish buttons
	     // in this layout.
	     inicarFace();
	     
	     SrvPartidos srvpar = new SrvPartidos();
	     srvpar.execute();
	 }
	

	 public void inicarFace(){
		 
		 // A missing app id only raises an alert; setup still goes ahead with a null id.
		 if (valuesF.getAppId() ==  null) {
	            Util.showAlert(this, "Warnig", "Facebook aplication");
	        }

	        mLoginButton = (LoginButton) findViewById(R.id.login_calendario);
	        mpostButon = (ImageButton) findViewById(R.id.publicar_calendario);       

	        mFacebook = new Facebook(valuesF.getAppId());
	        mAsyRunner = new AsyncFacebookRunner(mFacebook);

	       
	         mout = new miAuthListener(this);
	         mout.setBtnPublish(mpostButon);
	         mout.setMiAsynruner(mAsyRunner);
	         
	          milogout = new miLogoutListener(this);
	          milogout.setBtnPublish(mpostButon);
	        
	         // The stored session is restored before the listeners are added and before the login
	         // button is initialised, so both start from the saved state.
	         SessionStore.restore(mFacebook, this);
	         SessionEvents.addAuthListener(mout);
	         SessionEvents.addLogoutListener(milogout);
	         mLoginButton.init(this, mFacebook);
	         
	         final miDialogListener dlist = new miDialogListener(this,mAsyRunner);
	         miRequestListener reqlis = new miRequestListener();
	       
	         // Publishes a feed post about the calendar being viewed
	         mpostButon.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 
	            	 JSONArray sjonarray = new JSONArray();
	            	 
	             	JSONObject lonks = new JSONObject();
	             	try {
						lonks.put("name", "Descargar Aplicación");
						lonks.put("link", "http://apps.example/cruzazul/");
		             	sjonarray.put(lonks);
					} catch (JSONException e) {
						Log.e("Cruz Azul Noticias", "JSONError "+e.getMessage());
					}
	        		
	        		Bundle bun = new Bundle();       				
	        		bun.putString("message", " ");
	        		
	        		bun.putString("picture", "http://apps.example/es/inicio.jsp");

	        		bun.putString("link", "http://www.vendor.example/web/es/inicio");

	        		bun.putString("name", "Calendario de juegos Cruz Azul App");

	        		// Reads the static miRequestListener.nombre at click time, so the caption uses
	        		// whatever that field holds when the button is pressed.
	        		bun.putString("caption", miRequestListener.nombre+""+" está viendo la fecha de los proximos partidos desde su Smartphone Android a través de la aplicación Cruz Azul Oficial."+"");
	        		
	        		bun.putString("description", "Calendario "+nombre_calendario);

	        		bun.putString("source", "http://apps.example/cruzazul/resources/resga.jpg");

	        		bun.putString("actions", sjonarray.toString());
	                
	                // Opens the feed dialog with these parameters; dlist receives the dialog's
	                // outcome.
	                mFacebook.dialog(CruzAzul_Resultados_Calendario.this, "feed",bun, dlist);
	             }
	         });
	         
	         // The publish button is hidden unless a saved session is already valid; the auth and
	         // logout listeners were given this button, so they can change it later.
	         mpostButon.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE
	                 : View.INVISIBLE);
	         
	         if(mFacebook.isSessionValid()){
	        	 mAsyRunner.request("me", reqlis);
	         }

	 }
	 
	 public void marquesina (){
	    	
	    	WebView wv = (WebView) findViewById(R.id.webviewprincipal01);
	    	wv.getSettings().setPluginsEnabled(true);
	    	wv.getSettings().setJavaScriptEnabled(true);
	    	// The banner markup is loaded as an HTML string, not fetched from a URL.
	    	wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
	    	
	    }
	 
	 @SuppressWarnings("unchecked")
	private void inicializarLocales(ArrayList<?> partidosByEquipoArray)
     {
          try
          {
               this.m_locals = new ArrayList<Local2>();        		   

		 

               // The parallel String arrays in the result are read column by column, and the row
               // count comes from array 0. For example, if array 0 has 3 entries, rows 0 to 2 read
               // entry i from arrays 2, 3, 4, 5, 8 and 9.
               for(int i=0; i<((String[]) partidosByEquipoArray.get(0)).length; i++){
            	   
	            	   Local2 aux=new Local2();
	            	   aux.setLocalName(((String[]) partidosByEquipoArray.get(4))[i]);
	            	   aux.setLocalRes1(((String[]) partidosByEquipoArray.get(5))[i]);
	            	   // The first and second team names each pick their crest through imagenRes.
	            	   aux.setLocalImage(imagenRes(((String[]) partidosByEquipoArray.get(4))[i]));
	            	   // Columns 2 and 3 are joined with a newline so they show on two lines in
	            	   // one field.
	            	   aux.setLocalDate(((String[]) partidosByEquipoArray.get(2))[i]+"\n"+((String[]) partidosByEquipoArray.get(3))[i]);
	            	   aux.setLocalImage2(imagenRes(((String[]) partidosByEquipoArray.get(8))[i]));
	            	   aux.setLocalName2(((String[]) partidosByEquipoArray.get(8))[i]);
	            	   aux.setLocalRes2(((String[]) partidosByEquipoArray.get(9))[i]);
	            	   m_locals.add(aux);
               
               }
               
               Log.i("Añadidos ", ""+m_locals.size());
          }
          catch (Exception e)
          {
               // Any failure is caught here, including a null result or an array shorter than
               // array 0. Rows built before the failure stay in m_locals and are still shown.
               Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));               
          }
          if(m_locals != null && m_locals.size() > 0){
			   // ArrayAdapter.add writes into the list the adapter was built with, so rows reach
			   // the adapter's own list, not the new m_locals.
			   for(int i=0;i<m_locals.size();i++)
			   m_adapter.add(m_locals.get(i));
		 }
          m_adapter.notifyDataSetChanged();
     }
	 
	 public class IconListViewAdapter extends ArrayAdapter<Local2>
	 {                
	      /**
	       * The same list the superclass holds, so positions here match what add appended.
	       */
	      private ArrayList<Local2> items;
	        
	      public IconListViewAdapter(Context context, int textViewResourceId, ArrayList<Local2> items)
	      {
	           super(context, textViewResourceId,items);
	           this.items = items;
	      }
	      
	      @Override
	      public View getView(int position, View convertView, ViewGroup parent)
	      {
	           View v = convertView;
	           
	           // A recycled row is reused; a new row is inflated only when there is none to reuse.
	           if (v == null)
	           {
	                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v =  vi.inflate(R.layout.iconrow_calendario, null);
	           }
	
	           Local2 o = items.get(position);
	           if (o != null) 
	           {
	                TextView nombre1 = (TextView) v.findViewById(R.id.nombre1);
	                TextView res1 = (TextView) v.findViewById(R.id.resultado1);
	                ImageView escudo1 = (ImageView) v.findViewById(R.id.escudo1);
	                
	                TextView fecha = (TextView) v.findViewById(R.id.fecha);
	                
	                ImageView escudo2 = (ImageView) v.findViewById(R.id.escudo2);
	                TextView nombre2 = (TextView) v.findViewById(R.id.nombre2);
	                TextView res2 = (TextView) v.findViewById(R.id.resultado2);
	                
	                // Each view is null-checked, so the row layout may leave out any of these
	                // fields.
	                if (nombre1 != null) 
	                {
	                     nombre1.setText(o.getLocalName());
	                }
	                if(res1 != null)
	                {
	                	res1.setText(o.getLocalRes1());
	                }
	                if (escudo1 != null)
	                {
	                	escudo1.setImageResource(o.getLocalImage());
	                }
	                if (fecha != null)
	                {
	                	fecha.setText(o.getLocalDate());
	                }
	                if (escudo2 != null)
	                {
	                	escudo2.setImageResource(o.getLocalImage2());
	                }
	                if(nombre2 != null)
	                {
	                	nombre2.setText(o.getLocalName2());
	                }
	                if(res2 != null)
	                {
	                	res2.setText(o.getLocalRes2());
	                }
	                
	                
	           }
	           return v;
	      }
	 }
	 
	 public int imagenRes(String equipo){
		 

		 
		 // Matches exact, case-sensitive team names and returns 0 when none matches. A null name
		 // throws from equals.
		 return equipo.equals("Cruz Azul")?R.drawable.equipo_cruz:
			 equipo.equals("Tigres")?R.drawable.equipo_tig:
			 equipo.equals("America")?R.drawable.equipo_ame:
			 equipo.equals("Atlante")?R.drawable.equipo_atlan:
			 equipo.equals("Atlas")?R.drawable.equipo_atlas:
			 equipo.equals("Guadalajara")?R.drawable.equipo_chi:
			 equipo.equals("Estudiantes")?R.drawable.equipo_est:
			 equipo.equals("Jaguares")?R.drawable.equipo_jagua:
			 equipo.equals("Morelia")?R.drawable.equipo_mona:
			 equipo.equals("Monterrey")?R.drawable.equipo_mont:
			 equipo.equals("Necaxa")?R.drawable.equipo_nec:
			 equipo.equals("Pachuca")?R.drawable.equipo_pach:
			 equipo.equals("Puebla")?R.drawable.equipo_pue:
			 equipo.equals("Pumas")?R.drawable.equipo_pum:
			 equipo.equals("Queretaro")?R.drawable.equipo_que:
			 equipo.equals("San Luis")?R.drawable.equipo_sanl:
			 equipo.equals("Santos")?R.drawable.equipo_sant:
			 equipo.equals("Toluca")?R.drawable.equipo_tol:
			 equipo.equals("Xoloitzcuintles")?R.drawable.equipo_xolos:0;
	    
	    
	}
	 
	 private class SrvPartidos extends AsyncTask<Void, Void, ArrayList<?>>
	 {
		 /**
		  * Built when the task is constructed, which happens on the UI thread in onCreate.
		  */
		 ProgressDialog pg = new ProgressDialog(CruzAzul_Resultados_Calendario.this);
		 
		 protected void onPreExecute ()
		    {
		        this.pg.setMessage("Cargando...");
		       this.pg.show();
		    }
		 
	    protected ArrayList<?> doInBackground(Void... params)
	    {
	    	 ArrayList<?> ob = null;
	    	 
	    	 if(InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE)))
	    	 {
	    	 
	    		 XMLArrays xml = new XMLArrays();
	        	 
	        	 // Headlines are fetched only while Marquezina reports it is empty. This runs off
	        	 // the UI thread and assigns the activity's noticias and marque fields.
	        	 if(Marquezina.estaVacio() == true)
	        	 {
	        		 noticias = xml.getNoticiaByEquipoArray();
	        		 marque=new Marquezina();
	        		 marque.titulares(noticias);
	        	 }
		    	 
	    		 ob = xml.getPartidosByEquipoArray(ID);
	    	 }
		          
	         // Stays null when there is no connection.
	         return ob;
	    }
	    
	    protected void onPostExecute (ArrayList<?> result)
	    {
	    	// Connectivity is checked again here rather than testing the result. If the state
	    	// changed during the fetch, a null result can still reach inicializarLocales, which
	    	// catches the failure and leaves the list empty.
	    	if(InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE)))
	   	 	{
	    		marquesina();
	    		
	    		m_locals = new ArrayList<Local2>();
				// The adapter is created here, after loading, so inicializarLocales must not run
				// before this line.
				m_adapter = new IconListViewAdapter(CruzAzul_Resultados_Calendario.this,R.layout.iconrow_calendario,m_locals);
				setListAdapter(m_adapter);
	    		
	    		inicializarLocales(result);
	    		
	   	 	}else
	   	 	{
	   	 		Toast.makeText(CruzAzul_Resultados_Calendario.this, "No estas conectado a ninguan red de datos. Comprueba la red.", Toast.LENGTH_LONG).show();
	   	 	
	   	 	
	   	 	}
	    	
	    	// The dialog is dismissed on both paths, but only if it is still showing.
	    	if(pg.isShowing())
	    	{
	    		pg.dismiss();
	    	}
	    	
	    }
	 }
}
