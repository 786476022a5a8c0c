/*
 * Shows live minute-by-minute commentary for one match, with an optional promotional banner that
 * slides in over it. onCreate starts srvPartido, which checks the connection and loads the match
 * and the promotion entries off the main thread. On success, setEquipos fills the header, binds
 * the list adapter and starts a one-minute Timer; each tick posts run to hand, which starts
 * srvMinutos, whose result setMinutos copies into minutos, the list the adapter reads. The
 * banner's accept and cancel buttons act on pub_not, the click items of the matching entry, and
 * each close drops the first item. For the mail case, SrvDownl and download_file fetch the
 * attachments first.
 */
package com.brisarix.CAZ.minutos;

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
import android.provider.Settings;
import android.util.Log;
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

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.balloons.Mapas_Localizacion;
import com.brisarix.CAZ.clas.CruzAzul_WebView;
import com.brisarix.CAZ.clas.Local;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;
import com.brisarix.CAZ.util.mapas_bean;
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

/**
 * A ListActivity, so setListAdapter binds the minute rows to the activity's built-in list.
 */
public class CruzAzul_Minuto extends ListActivity
{

	
//Variables globales que se usuaran en toda la actividad	
	protected Partido partido=null;
	/**
	 * The list the adapter shows. setEquipos creates it and setMinutos refills it in place without
	 * replacing the reference, because ListaAdaptador holds this same object.
	 */
	protected ArrayList<Minuto> minutos=null;
	/**
	 * Latest minutes from srvMinutos. It is written on the task's background thread and read
	 * through setMinutos in onPostExecute, and it is null after a fetch that returned nothing.
	 */
	protected ArrayList<Minuto> minutos_aux=null;
	protected View vista_verde=null;
	protected View vista_verde_vieja=null;
	/**
	 * Loading dialog shown by srvPartido.onPreExecute and dismissed in its onPostExecute on both
	 * outcomes.
	 */
	public ProgressDialog pd;
	/**
	 * Promotion entries loaded by srvPartido; only entries whose section contains the
	 * minute-screen key drive the banner.
	 */
	private ArrayList<IAS_Bean> ias=null;
	/**
	 * Set by whichever click-type branch wires the banner; read once after the loop to decide
	 * whether the banner slides in.
	 */
	boolean baner_show=false;
	/**
	 * Overlay made visible together with layout_ias while the banner is up, and hidden with it.
	 */
	ImageView trans_banner;
	/**
	 * Attachment URIs for the mail case. It starts as an empty list and SrvDownl replaces it with
	 * what download_file saved.
	 */
	ArrayList<Uri> uris= new ArrayList<Uri>();
	/**
	 * Mail recipients copied from the mail item by SrvDownl; null until that task has filled it.
	 */
	String direcciones[];
	Object[] recibo;
	/**
	 * Obtained when the map banner's accept is tapped, to check whether the GPS provider is
	 * enabled.
	 */
	LocationManager locationmanager;
	/**
	 * Banner container that slides in from above and slides back out on accept, on cancel, or when
	 * GPS is refused.
	 */
	View layout_ias;
	/**
	 * Click items of the last matching promotion entry. Handlers read element 0 when clicked, not
	 * when wired, and remove it once the banner closes.
	 */
	ArrayList<Object> pub_not;
	/**
	 * Recipients read from the mail item by SrvDownl before they are copied into direcciones.
	 */
	ArrayList<String> lst_dir;
	/**
	 * Attachment descriptors read from the mail item by SrvDownl; each gives a URL and a file
	 * name.
	 */
	ArrayList<List_File> lst_file;
	
	    	

	// The minute timer stops with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (t != null)
			t.cancel();
		// Removing callbacks also drops a run already posted but not yet handled, so no fetch
		// starts after the screen is gone.
		hand.removeCallbacks(run);
	}

	//Asignamos la vista al layout adecuado
	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Must run before setContentView, since window features can't be requested once content is
    	// set.
    	requestWindowFeature( Window.FEATURE_NO_TITLE );
    	setContentView(R.layout.minxminfinal);
    	
    	layout_ias = (RelativeLayout) findViewById(R.id.layout_ias);
    	trans_banner = (ImageView) findViewById(R.id.transparencia_banner);
    	// The dialog is only built here; srvPartido.onPreExecute shows it.
    	pd=new ProgressDialog(this);
    	pd.setTitle("Cargando...");
    	// The header, list, timer and banner all wait for this task's result.
    	srvPartido part = new srvPartido();
    	part.execute(0);
    }
    
    //*-----Metodos para lograr el temporizador-----*//
	public static Timer t=null;
	/**
	 * Static, so it is created once with the class. The Timer thread posts run here, so
	 * actualizarMinutos and the task it starts run on this Handler's thread, not on the Timer
	 * thread.
	 */
	public static Handler hand = new Handler();
	
	// Este Runnable se implementa para ejecutar la acción en el Handler
	Runnable run = new Runnable() {
	 public void run() {
		 actualizarMinutos();
	 }
	};
	
	/**
	 * A new srvMinutos is created on every tick because an AsyncTask instance can be executed only
	 * once.
	 */
	private void actualizarMinutos(){
		srvMinutos srvm = new srvMinutos();
		srvm.execute();
 	}
	
	//Aqui llenamos los datos del formato del minuto
	private void setEquipos(){
		// Called only after srvPartido returned true, which requires a non-null partido, so the
		// getters below have a match to read.
		TextView nombre_local=(TextView)findViewById(R.id.name_local);
    	TextView nombre_visitante=(TextView)findViewById(R.id.name_visitante);
    	ImageView escudo_local=(ImageView)findViewById(R.id.escudo_local);
    	ImageView escudo_visitante=(ImageView)findViewById(R.id.escudo_visitante);
    	
    	nombre_local.setText(partido.getNombre_1());
    	nombre_visitante.setText(partido.getNombre_2());
    	escudo_local.setBackgroundResource(partido.getEscudo_1());
    	escudo_visitante.setBackgroundResource(partido.getEscudo_2());
    	// A fresh empty list bound to a new adapter. Rows appear only after the first srvMinutos
    	// result reaches setMinutos.
    	minutos = new ArrayList<Minuto>();
    	adapter = new ListaAdaptador(this,R.layout.iconrow_minxmin, minutos);
    	setListAdapter(adapter);
		//inicializamos el temporizador
    	t = new Timer();
		// A delay of 0 makes the first fetch immediate, and the fixed rate then repeats every
		// 60000 ms (one minute). The TimerTask runs on the Timer's own thread, so it only posts
		// run to hand and never touches views itself.
		t.scheduleAtFixedRate(new TimerTask(){
		     public void run() {
		          hand.post(run); 
		     } 
		},0,60000);//el intervalo de peticion al servidor se configura en el temporizador, en este caso es en milisegundos
		
	}
	
	//Pasamos a "minutos" los minutos traidos del servidor
	private void setMinutos(){
		// An empty result leaves the previous score and rows on screen. A null result never gets
		// here, because srvMinutos then returns false.
		if(minutos_aux.size()>0){
			TextView marcador_local=(TextView)findViewById(R.id.marcador_local);
	    	TextView marcador_visitante=(TextView)findViewById(R.id.marcador_visitante);
			
	    	// The score is taken from element 0 only: marcador_0 goes to the local side and
	    	// marcador_1 to the visitor.
	    	marcador_local.setText(minutos_aux.get(0).getMarcador_0());
	    	marcador_visitante.setText(minutos_aux.get(0).getMarcador_1());
	    	
			// clear plus addAll keeps the list object the adapter holds, so notifyDataSetChanged
			// redraws from the new contents.
			minutos.clear();
			minutos.addAll(minutos_aux);
			adapter.notifyDataSetChanged();
		}
	}
	
	private ListaAdaptador adapter;
	/**
	 * Renders each Minuto as an iconrow_minxmin row showing its minute text, its comment and its
	 * image resource.
	 */
	public class ListaAdaptador extends ArrayAdapter<Minuto>
	{
		ArrayList<Minuto> min_internos=null;
//Constructor del Adapter
		public ListaAdaptador(Context context, int textViewResourceId, ArrayList<Minuto> objects)
		{
			super(context, textViewResourceId, objects);
			// Stores the caller's list reference, so the in-place changes made by setMinutos are
			// exactly what getView reads.
			min_internos=objects;
		}
		
//Método sobrescrito getView, encargado de llenar los datos en los formatos personalizados
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v=convertView;
			
			
			// A recycled row is reused, and a row is inflated only when none is passed in.
			if(v==null)
			{
				LayoutInflater vi=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=vi.inflate(R.layout.iconrow_minxmin, null);
			}
			
			Minuto m=min_internos.get(position);
			// A null entry returns the row as it came, so a recycled row keeps whatever it showed
			// last.
			if(m!=null)
			{
				TextView minuto=(TextView)v.findViewById(R.id.minuto);
				TextView descripcion=(TextView)v.findViewById(R.id.descripcion);
				ImageView imagen=(ImageView)v.findViewById(R.id.imagenminxmin);
				
				minuto.setText(m.getMinuto());
				descripcion.setText(m.getComentario());
				imagen.setImageResource(m.getImagen());
				
				
			}
			
			return v;
		}
	}

	/**
	 * Loads the match and the promotion entries, then fills the header and builds the banner. pd
	 * is shown before loading and dismissed once the banner is built, or when loading fails.
	 */
	public class srvPartido extends AsyncTask<Integer, Void, Boolean>{
		protected void onPreExecute(){
			
			pd.show();
		}
		
		@Override
		protected Boolean doInBackground(Integer ... temp) {
			
			// With no connection nothing is fetched and partido keeps its earlier value; false
			// leads to the no-network toast.
			if(!InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))){
				return false;
			}else{
				partido=CruzAzulMinutos.getPartido();
				ias=Local.getIas_pub();
			
				// Only the match decides success. ias may still be null here, and the banner
				// loop's catch absorbs that.
				if(partido!=null){

					return true;
				}else{

					return false;
				}
			}
		}
		
		@Override
		protected void onPostExecute(final Boolean result) {
				// The same no-network toast covers both a missing connection and a null match.
				// setEquipos is skipped, so no timer starts.
				if(!result){
					pd.dismiss();
					Toast.makeText(CruzAzul_Minuto.this, "No estas conectado a ninguna red de datos. Comprueba la red", Toast.LENGTH_LONG).show();
				}else{
					setEquipos();

					int g=0;
					try{
						
			        	 // Each matching entry rewires the same banner views and replaces pub_not,
			        	 // so when several entries match, the last one's content and handlers are
			        	 // what remain.
			        	 for(g=0;g<ias.size();g++){
			        			IAS_Bean aux_ias = ias.get(g);

			        			// Matching is by substring, so any section containing the key
			        			// counts.
			        			if (aux_ias.getSeccion().contains("com.brisarix.cruzazul.minuto")){
			        				// Entries with no click items are skipped before pub_not is
			        				// assigned, so get(0) below always finds an element.
			        				if (aux_ias.getClicks2().isEmpty())
			        					continue;
			        				pub_not= aux_ias.getClicks2();
			        				// Each type check runs in turn on element 0. Every branch
			        				// fills the banner image, its tag and the text, then wires
			        				// both buttons for its own action.
			        				if (pub_not.get(0) instanceof Click2url_Bean){
			        					Log.d("Cruz Azul", "Entre a c2url");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2url_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2url_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2url_Bean) pub_not.get(0)).getText_pub());
			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							// Opens the item's browser URL in the in-app web
			        							// view, then closes the banner.
			        							Intent inte = new Intent(CruzAzul_Minuto.this, CruzAzul_WebView.class);
			        							inte.putExtra("url", ((Click2url_Bean) pub_not.get(0)).getUrl_browser());						
			        							startActivity(inte);
			        							
			        								// Closing sequence shared by every handler: slide up
			        								// 1000 px over 1000 ms with fill-after, hide the
			        								// banner and the overlay, disable accept so it can't
			        								// fire again, then drop the used item.
			        								TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        								slide.setDuration(1000);
			        								slide.setFillAfter(true);
			        								layout_ias.startAnimation(slide);
			        								layout_ias.setVisibility(View.GONE);
			        								trans_banner.setVisibility(View.GONE);		
			        								btn_aceptar_pub.setEnabled(false);
			        								// Removes the used item and writes the shortened
			        								// list back to the entry.
			        								pub_not.remove(0);		        								
			        								aux_ias.setClicks2(pub_not);
			        							
			        						}
			        					});
			        					
			        					final  ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							// Cancel closes the banner the same way but starts
			        							// no action.
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);
			        							trans_banner.setVisibility(View.GONE);		
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        					baner_show=true;
			        				}
			        				
			        				if (pub_not.get(0) instanceof Click2video_Bean){
			        					Log.d("Cruz Azul", "Entre a c2video");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2video_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2video_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2video_Bean) pub_not.get(0)).getText_pub());
			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							// The video id is appended to the vnd.youtube
			        							// scheme; for example, id abc gives vnd.youtube:abc.
			        							Intent i=new Intent (Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+((Click2video_Bean) pub_not.get(0)).getId_video()));						
			        							try {
			        								startActivity(i);
			        							} catch (ActivityNotFoundException e) {
			        								// Without an app for the video, the banner still closes.
			        							}
				        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        								slide.setDuration(1000);
			        								slide.setFillAfter(true);
			        								layout_ias.startAnimation(slide);
			        								layout_ias.setVisibility(View.GONE);
			        								trans_banner.setVisibility(View.GONE);		
			        								btn_aceptar_pub.setEnabled(false);
			        								pub_not.remove(0);		        								
			        								aux_ias.setClicks2(pub_not);
			        							
			        						}
			        					});
			        					final ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);	
			        							trans_banner.setVisibility(View.GONE);	
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        					
			        					baner_show=true;
			        				}
			        				
			        				if (pub_not.get(0) instanceof Click2sms_Bean){
			        					Log.d("Cruz Azul", "Entre a c2sms");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2sms_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2sms_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2sms_Bean) pub_not.get(0)).getText_pub());
			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							// The smsto URI carries the number and the sms_body
			        							// extra pre-fills the text, so ACTION_SENDTO opens a
			        							// composer rather than sending.
			        							Uri uri = Uri.parse("smsto:"+((Click2sms_Bean) pub_not.get(0)).getPhone_number());
			        							Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			        							it.putExtra("sms_body", ((Click2sms_Bean) pub_not.get(0)).getMessage());
			        							startActivity(it);
			        							
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
		        								slide.setDuration(1000);
		        								slide.setFillAfter(true);
		        								layout_ias.startAnimation(slide);
		        								layout_ias.setVisibility(View.GONE);
		        								trans_banner.setVisibility(View.GONE);		
		        								btn_aceptar_pub.setEnabled(false);
		        								pub_not.remove(0);		        								
		        								aux_ias.setClicks2(pub_not);
			        							
			        						}
			        					});
			        					final ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);
			        							trans_banner.setVisibility(View.GONE);	
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        					
			        					baner_show=true;
			        				}
			        				
			        				if (pub_not.get(0) instanceof Click2call_Bean){
			        					Log.d("Cruz Azul", "Entre a c2call");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2call_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2call_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2call_Bean) pub_not.get(0)).getText_pub());
			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							String number = "tel:"+((Click2call_Bean) pub_not.get(0)).getPhone_number();
			        							// ACTION_CALL places the call directly instead of
			        							// opening the dialer with the number.
			        							Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
			        							startActivity(callIntent);
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
		        								slide.setDuration(1000);
		        								slide.setFillAfter(true);
		        								layout_ias.startAnimation(slide);
		        								layout_ias.setVisibility(View.GONE);	
		        								trans_banner.setVisibility(View.GONE);	
		        								btn_aceptar_pub.setEnabled(false);
		        								pub_not.remove(0);		        								
		        								aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        					final ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);				
			        							trans_banner.setVisibility(View.GONE);	
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        			
			        					baner_show=true;
			        				}
			        				
			        				if (pub_not.get(0) instanceof Click2mail_Bean){
			        					Log.d("Cruz Azul", "Entre a c2mail");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2mail_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2mail_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2mail_Bean) pub_not.get(0)).getText_pub());
			        					
			        					// Downloads the attachments while the banner is up.
			        					// direcciones and uris, which accept reads, are filled
			        					// when this task finishes.
			        					SrvDownl srvd = new SrvDownl();
			        					srvd.execute();
			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							try{
			        								// ACTION_SEND_MULTIPLE with EXTRA_STREAM carries all
			        								// the downloaded files, and the chooser lets the
			        								// user pick an app. A failure here is only logged,
			        								// and the banner still closes.
			        								Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
			        								
			                        				send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean) pub_not.get(0)).getSubject());
			                        				send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean) pub_not.get(0)).getBody());
			                        				send.putExtra(Intent.EXTRA_EMAIL, direcciones);
			                						
			                						// One type, application/pdf, is declared for the
			                						// whole set of attachments.
			                						send.setType("application/pdf");
			                						send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			                                		startActivity(Intent.createChooser(send, "Send mail..."));
			                						
			        							}catch(Exception e){
			        								Log.e("Cruz Azul", "Error en el onClick de btn_aceptar_pub: " + e.getMessage());
			        							}
			        							
			        								TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        								slide.setDuration(1000);
			        								slide.setFillAfter(true);
			        								layout_ias.startAnimation(slide);
			        								layout_ias.setVisibility(View.GONE);	
			        								trans_banner.setVisibility(View.GONE);	
			        								btn_aceptar_pub.setEnabled(false);
			        								pub_not.remove(0);		        								
			        								aux_ias.setClicks2(pub_not);
			        							
			        						}
			        					});
			        					final ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);
			        							trans_banner.setVisibility(View.GONE);	
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});
			        			
			        					baner_show=true;
			        				}
			        				
			        				if (pub_not.get(0) instanceof Click2map_Bean){
			        					Log.d("Cruz Azul", "Entre a c2map");
			        					ImageLoaderRaw irlp= new ImageLoaderRaw(CruzAzul_Minuto.this);						
			        					ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
			        					img_pub.setTag(((Click2map_Bean) pub_not.get(0)).getUrl_img());
			        					irlp.DisplayImage(((Click2map_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Minuto.this, img_pub);						
			        					
			        					TextView text_pub = (TextView) findViewById(R.id.texto_pub);					
			        					text_pub.setText(((Click2map_Bean) pub_not.get(0)).getText_pub());
			        					
			        					// Flattens the map points into six parallel arrays, where
			        					// index m holds the title, subtitle, image URL, browser
			        					// URL, latitude and longitude of the same point, so they
			        					// can travel as String-array extras.
			        					ArrayList<List_Map> lst_map=((Click2map_Bean) pub_not.get(0)).getDatos_map();
			        					
			        					// Declared final so the click handler below can capture
			        					// the arrays.
			        					final String[] titulos = new String[lst_map.size()];
			        					final String[] subtitulos = new String[lst_map.size()];
			        					final String[] url_img_u = new String[lst_map.size()]; 
			        					final String[] url_brw_u =new String[lst_map.size()];
			        					final String[] latitude = new String[lst_map.size()];
			        					final String[] longitude = new String[lst_map.size()];
			        					
			        					for(int m = 0; m < lst_map.size(); m++){
			        						titulos[m]=lst_map.get(m).getTitulo();
			        						subtitulos[m]=lst_map.get(m).getSubtitulo();
			        						url_img_u[m]=lst_map.get(m).getUrl_img_ubication();
			        						url_brw_u[m]=lst_map.get(m).getUrl_browser_ubication();
			        						latitude[m]=lst_map.get(m).getLatitude();
			        						longitude[m]=lst_map.get(m).getLongitude();
			        					}
			        					 			        					
			        					final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			        					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {

			        							locationmanager = (LocationManager) getSystemService(LOCATION_SERVICE);
			        							// With GPS off, the banner stays and no item is
			        							// removed; showDialog asks the user to enable GPS.
			        							if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			        							{
			     
			        								Intent mapas = new Intent(CruzAzul_Minuto.this, Mapas_Localizacion.class);			        		
				        							mapas.putExtra("Titulos", titulos);
				        							mapas.putExtra("Subtitulos", subtitulos);
				        							mapas.putExtra("Url_img", url_img_u);
				        							mapas.putExtra("Url_brw", url_brw_u);
				        							mapas.putExtra("Latitude", latitude);
				        							mapas.putExtra("Longitude", longitude);
				        							// Raises the shared flag in mapas_bean before the
				        							// map screen starts; showDialog lowers it again when
				        							// GPS is refused.
				        							mapas_bean.setSplash_galg(true);
				        							startActivity(mapas);
				        							
				        							
				        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        								slide.setDuration(1000);
			        								slide.setFillAfter(true);
			        								layout_ias.startAnimation(slide);
			        								layout_ias.setVisibility(View.GONE);
			        								trans_banner.setVisibility(View.GONE);		
			        								btn_aceptar_pub.setEnabled(false);
			        								pub_not.remove(0);		        								
			        								aux_ias.setClicks2(pub_not);
				        							
				        						
			        							}
			        							else
			        							{
			        								showDialog();
			        							}
			        						}
			        					});
			        					final ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
			        					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {						
			        						@Override
			        						public void onClick(View v) {
			        							TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
			        							slide.setDuration(1000);
			        							slide.setFillAfter(true);
			        							layout_ias.startAnimation(slide);
			        							layout_ias.setVisibility(View.GONE);	
			        							trans_banner.setVisibility(View.GONE);	
			        							btn_aceptar_pub.setEnabled(false);
			        							pub_not.remove(0);		        								
			        							aux_ias.setClicks2(pub_not);
			        						}
			        					});		
			        					
			        					baner_show=true;
			        				}
			        			}
			             	}
			        	
						}catch(Exception e){
				        	// Any exception inside the loop, including one from a null ias, ends
				        	// the loop and is only logged. The dialog below is still dismissed.
				        	Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute noticias: " + e.getMessage());
				        }
						
						
						// The banner slides in only inside this check, that is, only when the
						// loading dialog was still up. It moves from 1000 px above into place over
						// 1000 ms, and only if some branch set baner_show.
						if(pd.isShowing())
						{
							pd.dismiss();
							if (baner_show){
								trans_banner.setVisibility(View.VISIBLE);
								layout_ias.setVisibility(View.VISIBLE);
								TranslateAnimation slide = new TranslateAnimation(0, 0, -1000, 0 );
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								
							}
						}
				}
		}		
	}
	
	/**
	 * Fetches the current minute list for one timer tick. A failed tick shows the toast, so while
	 * offline it appears once a minute.
	 */
	public class srvMinutos extends AsyncTask<Void, Void, Boolean>{
		
		@Override
		protected Boolean doInBackground(Void... args) {
			
			if(!InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))){
				return false;
			}else{
				// Assigned on the background thread and read on the main thread in onPostExecute,
				// after the task completes.
				minutos_aux = CruzAzulMinutos.getMinutos();
				
				if(minutos_aux!=null){
					return true;
				}else{
					return false;
				}
			}
		}
		
		@Override
		protected void onPostExecute(final Boolean result) {
				if(!result){
					Toast.makeText(CruzAzul_Minuto.this, "No estas conectado a ninguna red de datos. Comprueba la red", Toast.LENGTH_LONG).show();
				}else{
					setMinutos();
				}
		}		
	}
	
	/**
	 * Downloads each URL with an HTTP POST into imgCruzAzul on external storage, under the name at
	 * the same index, and returns file URIs for the files written. urls_file and fileName are
	 * parallel, so fileName needs at least as many entries. Any exception ends the whole loop and
	 * is only logged; the returned list holds the files finished before it.
	 */
	public ArrayList<Uri> download_file(String[] urls_file, String[] fileName)
	{	
		// One client serves every request in the loop.
		DefaultHttpClient httpclient= new DefaultHttpClient();
		InputStream inputstrem=null;
		ArrayList<Uri> aux_uri= new ArrayList<Uri>();
		int i=0,l;
		try {
			for( i=0; i<urls_file.length; i++)	{
				HttpPost httppost = new HttpPost(urls_file[i]);				
				HttpResponse response = httpclient.execute(httppost);				
				HttpEntity entity = response.getEntity();
				inputstrem = entity.getContent();
				File file = null;
				File dir = null;
				
				// Ruta del SDCARD
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					file= Environment.getExternalStorageDirectory();
					// dir is only assigned when external storage is mounted.
					dir= new File(file, "imgCruzAzul"); 
				}
				
				//Se crea el directorio si no existe
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				
				File outputFile = new File(dir, fileName[i]);	
				// Canonical paths resolve .. and links. A name such as ../a.pdf lands outside dir,
				// fails the prefix check, and is skipped after its stream is closed. The trailing
				// separator stops a sibling directory such as imgCruzAzulX from passing.
				if (!outputFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
				{
					inputstrem.close();
					continue;
				}
				// Makes the file readable by everyone and writable only by its owner, since the
				// second argument restricts a permission to the owner when true.
				outputFile.setReadable(true,false);
				outputFile.setWritable(true, true);
				
				FileOutputStream fos = new FileOutputStream(outputFile);
		       try{
		    	   byte[] buffer = new byte[8192];

		    	   // Copies 8192 bytes at a time. l is the count actually read, so a short last
		    	   // chunk is written without stale buffer bytes.
		    	   while ((l = inputstrem.read(buffer)) != -1){
		    		   fos.write(buffer, 0, l);
		    	   }
		       }finally{
		    	   // cierra el archivo y la respuesta
		    	   fos.close();
		    	   // Closing in finally releases both streams even if the copy throws partway.
		    	   inputstrem.close();
		       }
		       // Only files that exist after writing are reported.
		       if (outputFile.exists())
		       {
		    	   Uri nombreArchivo = Uri.fromFile(outputFile);
		    	   aux_uri.add(nombreArchivo);
		       }
			}
		}catch(MalformedURLException e){
			Log.d("Cruz Azul", "MalformedURLException: " +e.getMessage());
		}catch(IOException e){
			Log.d("Cruz Azul", "IOException: " +e.getMessage());
		}catch(Exception e){
			Log.d("Cruz Azul", "Exception: " +e.getMessage());
		}	
		return aux_uri;
	}
	
	/**
	 * Reads recipients and attachments from the first item in pub_not, downloads the files, and
	 * stores the results in direcciones and uris, all on the background thread, while its own
	 * progress dialog shows.
	 */
	private class SrvDownl extends AsyncTask<Void, Void, Boolean>{
		ProgressDialog midia = new ProgressDialog(CruzAzul_Minuto.this);
		@Override
		protected void onPreExecute(){
			midia.setTitle("Cargando archivos...");
			midia.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
				// pub_not is read when the task runs, so it uses whatever item is first at that
				// moment.
				lst_dir=((Click2mail_Bean) pub_not.get(0)).getRecipient();
				
				lst_file=((Click2mail_Bean) pub_not.get(0)).getDatos_file();
				
				// Parallel arrays: uf[l] is downloaded and saved as fn[l].
				String[] uf= new String[lst_file.size()];
				String[] fn= new String[lst_file.size()];
				int l,d;
				for(l=0; l < lst_file.size(); l++){
					uf[l]= lst_file.get(l).getUrl_file();
					fn[l]= lst_file.get(l).getFile_name();
				}
				direcciones= new String[lst_dir.size()];	
				for(d=0; d<lst_dir.size(); d++)
				{
					direcciones[d] = lst_dir.get(d);
				}
				uris=download_file(uf,fn);
			}catch(Exception e){
				Log.e("Cruz Azul", "Error en la descarga de los archivos: " + e.getMessage());
			}	
			// Returns true even after a caught failure, and onPostExecute only closes the dialog,
			// so a failed download leaves uris as it was.
			return true;
		}
		
		@Override
		protected void onPostExecute(final Boolean result) {
				if (midia.isShowing()){
					midia.dismiss();
				}
		}		
	}
	
	/**
	 * Asks the user to enable GPS for the map banner. The dialog is not cancelable, so the user
	 * must choose one of its two buttons.
	 */
	public void showDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
  
		// set dialog message
		alertDialogBuilder
			.setMessage("Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?")
			.setCancelable(false)
			.setPositiveButton("Si",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Opens the system location settings. The banner stays, so accept can be
					// tapped again once GPS is enabled.
					Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(callGPSSettingIntent);
				}
			  });
			alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Refusal finishes the whole screen, lowers the mapas_bean flag and slides the
					// banner away without removing its item.
					finish();
					dialog.cancel();
					mapas_bean.setSplash_galg(false);	
										
					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000 );
					slide.setDuration(1000);
					slide.setFillAfter(true);
					layout_ias.startAnimation(slide);
					layout_ias.setVisibility(View.GONE);	
					trans_banner.setVisibility(View.GONE);	
			    }
			});
  
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
  
			// show it
			alertDialog.show();
		}
}
