/*
 * Shows a team's players in a horizontal gallery and fills a detail panel with the tapped player's
 * data. onCreate starts SrvPlayers, which in the background loads the player table from XMLArrays
 * into arreglo, a list of parallel String arrays indexed by player position, and sizes
 * bitmapsPlayeras from the length of entry 14. Its onPostExecute then binds the gallery and starts
 * SrvDonwload to fetch each photo address from entry 15 into bitmapsPlayeras. It attaches the
 * click listener last, so infojugadores never runs before arreglo is loaded. Without a connection
 * a toast is shown and the gallery stays empty.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;
import com.brisarix.CAZ.galerias.LazyAdapterWalls;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class CruzAzul_Jugadores extends Activity  {
	
	// Loads the players list and fills the gallery
	private class SrvPlayers extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// The connectivity check runs off the UI thread; when it fails nothing is fetched, and
			// arreglo, numero and bitmapsPlayeras keep their initial null and zero values.
			if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				XMLArrays xm = new XMLArrays();
				arreglo = (xm.getJugadoresByEquipoArray());
				// The player count comes from the array at index 14; SrvDonwload reads index 15
				// with this same count, so that array must have at least numero entries.
				numero = ((String[]) arreglo.get(14)).length;
				bitmapsPlayeras = new Bitmap[numero];
				return true;
			}
			else {
				return false;
			}
		}
		
		@Override
	    protected void onPostExecute(Boolean result) {
			if ( !result ) {
				Toast.makeText( CruzAzul_Jugadores.this, "NO hay internet", Toast.LENGTH_LONG).show();
			}
			else {
				// The adapter gets the same arreglo that infojugadores reads, and the clicked
				// gallery position is used directly as the index into each of its arrays.
				imadap = new LazyAdapterWalls(CruzAzul_Jugadores.this, arreglo,1);
				ga = (Gallery) findViewById(R.id.Gallery01);
		
				ga.setSpacing(5);
				ga.setAdapter(imadap);
			
				// Photos are fetched only from here, after the list exists, because the download
				// loop depends on numero and arreglo set in doInBackground.
				SrvDonwload swrvdw = new SrvDonwload();
				swrvdw.execute();
				
				ga.setOnItemClickListener(new OnItemClickListener() {
			
					public void onItemClick(AdapterView<?> parent, View view,int position, long ids) {
				
						infojugadores(position);
					
					}
				});	

			}
		}
		

	}

	// Downloads the players' photos in the background
	private class SrvDonwload extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				// Downloads one photo per player in order; a failed download leaves null in that
				// slot, since getBitmap returns null instead of throwing.
				for ( int i=0; i < numero;i++) {
					bitmapsPlayeras[i]=getBitmap(( (String[]) arreglo.get(15))[i]);
				}
				return true;
			}
			else {
				return false;
			}
		}
	}

	Boolean estado =true;
	String[] imgfun=null;
	LazyAdapterWalls imadap; 
	Gallery ga;
	Context ctx;
	ImageLoaderRaw imaload= new ImageLoaderRaw(CruzAzul_Jugadores.this);
	Bitmap[] bitmapsPlayeras = null;
	 ArrayList<Object> arreglo;
	 String TAG="Cruz Azul Activity";
	 
	 /**
	  * Player count set by SrvPlayers; it stays 0 until the list loads.
	  */
	 int numero;
	   	 /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.jugadores);
			SrvPlayers srvPlayers = new SrvPlayers();
			srvPlayers.execute();
	    }	    
	   
	    /**
	     * Copies the tapped player's data from arreglo: indexes 1 to 8 and 10 to 13 go to the text
	     * views, and index 15 is the photo address. The local TextView named numero hides the int
	     * field of the same name inside this method.
	     */
	    public void infojugadores(int position){
	    	TextView nombre = (TextView) findViewById(R.id.nombre);
	    	TextView sobrenombre = (TextView) findViewById(R.id.sobrenombres);
	    	TextView equipo = (TextView) findViewById(R.id.equipo);
	    	TextView fechnac = (TextView) findViewById(R.id.fechanacimiento);
	    	TextView nacionalidad = (TextView) findViewById(R.id.nacionalidad);
	    	TextView posicion = (TextView) findViewById(R.id.posicion);
	    	TextView estatura = (TextView) findViewById(R.id.estatura);
	    	TextView peso = (TextView) findViewById(R.id.peso);
	    	TextView descripcion = (TextView) findViewById(R.id.descripcion); 
	    	TextView anioCA = (TextView) findViewById(R.id.anioCA);
	    	TextView numero = (TextView) findViewById(R.id.numero);
	    	TextView equipos =(TextView) findViewById(R.id.equipos);
	    	ImageView imagen =(ImageView) findViewById(R.id.ImageView01);	    	
	    	
	    	nombre.setText(((String[])arreglo.get(1))[position]);
	    	sobrenombre.setText(((String[])arreglo.get(2))[position]);
	    	equipo.setText(((String[])arreglo.get(3))[position]);
	    	fechnac.setText(((String[])arreglo.get(4))[position]);
	    	nacionalidad.setText(((String[])arreglo.get(5))[position]);
	    	posicion.setText(((String[])arreglo.get(6))[position]);
	    	estatura.setText(((String[])arreglo.get(7))[position]);
	    	peso.setText(((String[])arreglo.get(8))[position]);
	    	descripcion.setText(((String[])arreglo.get(10))[position]);
	    	anioCA.setText(((String[])arreglo.get(11))[position]);
	    	numero.setText(((String[])arreglo.get(12))[position]);	    	
	    	equipos.setText(((String[])arreglo.get(13))[position]);
	    		    	
	    	imagen.setTag(((String[])arreglo.get(15))[position]);
	    	imaload.DisplayImage( ((String[])arreglo.get(15))[position],CruzAzul_Jugadores.this,imagen);
	    	}
	    
	    /**
	     * Opens a plain URL connection and decodes the whole stream into a Bitmap; any exception
	     * is printed and null is returned, so callers must allow a null result.
	     */
	    private Bitmap getBitmap(String url) {
	        Bitmap bitmap=null;
			try {
	            URL aURL = new URL(url);
	            URLConnection conn = aURL.openConnection();
	            conn.connect();
	            InputStream is = conn.getInputStream();
	            bitmap = BitmapFactory.decodeStream(is);
	        } catch (Exception ex) 
	        {
	            ex.printStackTrace();
	        }
	        return bitmap;
	    }
	    /**
	     * Shows MiDialogo1 and closes it from a separate thread after 5000 ms; an interrupted
	     * sleep is ignored and the dialog is still dismissed.
	     */
	    public void esperar1(){
	    	final MiDialogo1 mio= new MiDialogo1(this);		
			mio.show();
			Thread t = new Thread(){
				@Override
				public void run() {
					try {
						sleep(5000);
					} catch (Exception e) {
					}
					mio.dismiss();
				}
			};
			t.start();
	    }

	    /**
	     * Dialog showing the R.drawable.icom image under a "Por favor espere..." title; its click
	     * handler does nothing.
	     */
	    class MiDialogo1 extends Dialog implements View.OnClickListener 
	    {
	         ImageView img=null;
	  
	         public MiDialogo1(Context context) 
	         {
	              super(context);
	  
	              setContentView(R.layout.custom_dialogooo);
	  
	              img= (ImageView)findViewById(R.id.progressbar_image);
	              Log.e("aloo",getString(R.id.progressbar_image));
	              img.setImageResource(R.drawable.icom);
	  
	              setTitle("Por favor espere...");
	         }
	  
	         public void onClick(View v) {}
	    }

}
