/*
 * Loads team news on a background task and shows up to ten headlines in a list with thumbnails, a
 * scrolling HTML marquee in a WebView, and an ad banner for this section. onCreate starts
 * SrvNoticias. Its doInBackground checks connectivity and fills the shared fields noticias, marque
 * and ias, and its onPostExecute builds the list, then wires the banner's accept and cancel
 * buttons for the first pending click of a matching ad entry. Tapping a row opens a description
 * screen for that headline. The banner slides in only after the progress dialog is dismissed. Each
 * button handler slides it out and removes the shown click from its list. A mail ad also starts
 * SrvDownl, which downloads attachments into external storage for the mail intent.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.balloons.Mapas_Localizacion;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class CruzAzul_Noticias extends ListActivity {
	
	/**
	 * Installed by setListAdapter in onPostExecute. inicializarLocales sets this field to null
	 * after adding rows; the ListView keeps the adapter it was given.
	 */
	private IconListViewAdapter m_adapter;
	/**
	 * Rows for the list. onPostExecute assigns a list that becomes the adapter's backing list, and
	 * inicializarLocales then replaces the field with a new one.
	 */
	private ArrayList<Local> m_locals = null;
	/**
	 * Titles of the rows shown, in list order, at most ten. It stays null until inicializarLocales
	 * runs, and onListItemClick searches it.
	 */
	private String[] ArrayTitulos=null;
	/**
	 * Written on the worker thread by SrvNoticias and read on the UI thread by the adapter,
	 * inicializarLocales and onListItemClick. Each element read here is cast to String[].
	 */
	private ArrayList<?> noticias = null;
	/**
	 * Ad entries from Local.getIas_pub(); onPostExecute acts only on those whose section contains
	 * the noticias key.
	 */
	private ArrayList<IAS_Bean> ias = null;
	private Marquezina marque;
	/**
	 * Set when any click type was wired. It decides, after the progress dialog closes, whether the
	 * banner slides in.
	 */
	boolean baner_show = false;
	
    /**
     * Click list of the matched ad entry; element 0 is the ad on screen. Listeners read this field
     * when clicked, so with more than one matching entry they use the list assigned last.
     */
    ArrayList<Object> pub_not;
    /**
     * Banner panel and the overlay behind it. Every close path hides both together.
     */
    View layout_ias;
    ImageView trans_banner;
    
    /**
     * Recipient and attachment data for a mail ad, filled by SrvDownl. uris starts as an empty
     * list, so a mail sent before the download returns carries no attachments.
     */
    ArrayList<String> lst_dir;
    String[] direcciones;
    ArrayList<List_File> lst_file;
    ArrayList<Uri> uris = new ArrayList<Uri>();

	//Galeria de noticias de cruz azul
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.noticias);
		
		// Looked up once here; all banner handlers and showDialog use these references.
		layout_ias = (RelativeLayout)findViewById(R.id.layout_ias);
		trans_banner = (ImageView)findViewById(R.id.transparencia_banner);
		
		// Network loading runs off the UI thread; everything that needs the results happens in
		// onPostExecute.
		SrvNoticias srvnot = new SrvNoticias();
		srvnot.execute();
	}
	
	
	
	/*
	 * marquesina de texto deslizable. 
	 */
	public void marquesina(){
		// Called only after a successful load. The page comes from Marquezina.get_url_final() and
		// is loaded as inline HTML data, with JavaScript enabled for it.
		WebView wv = (WebView)this.findViewById(R.id.webviewprincipal01);
    	wv.getSettings().setPluginsEnabled(true);  
        wv.getSettings().setJavaScriptEnabled(true);    
        wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
	}
	
	
    @Override
    //Metodo para asignar el onclick a cada item de la listview
	protected void onListItemClick(ListView l, View v, int position, long id) {
    	// The item is the Local added by inicializarLocales, so getLocalName() returns a title
    	// also stored in ArrayTitulos.
    	Local local = (Local) (l.getItemAtPosition(position));
    	// Rows are matched by title, not by position. In noticias, index 1 holds titles, 2
    	// descriptions, 4 thumbnail URLs and 5 large image URLs, all parallel arrays sharing one
    	// index. If two news items share a title, the first one is opened.
    	for(int i=0; i<ArrayTitulos.length;i++){
    		if(local.getLocalName().equals(ArrayTitulos[i])){
				// The description screen receives three string extras under the keys titulo,
				// img_grande and desc, all taken from the same index i.
				Bundle bun = new Bundle();
				bun.putString("titulo", ArrayTitulos[i]);
				bun.putString("img_grande", ((String[])noticias.get(5))[i]);
				bun.putString("desc", ((String[])noticias.get(2))[i]);
    			Intent inte = new Intent(this, CruzAzul_Noticias_Descripcion.class);
    			inte.putExtras(bun);
    			startActivity(inte);
    			break;
    			}
    		}
	}
    
	/**
	 * Returns false only when there is no connectivity. On true, noticias, marque and ias have
	 * been set before onPostExecute reads them.
	 */
	private class SrvNoticias extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Created with the activity as context when the task is constructed; shown in onPreExecute
		 * and dismissed at the end of onPostExecute in both outcomes.
		 */
		ProgressDialog dialog_pub = new ProgressDialog(
				CruzAzul_Noticias.this);

		@Override
		protected void onPreExecute() {
			dialog_pub.setTitle("Cargando...");
			dialog_pub.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			// With no connection nothing is fetched, so noticias stays null and onPostExecute only
			// shows a toast.
			if (!InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				b = false;

			} else {
				XMLArrays xmls = new XMLArrays();
				noticias = xmls.getNoticiaByEquipoArray();

				// Marquezina is queried through static calls, so its headlines are loaded only
				// while it reports empty; for that the news list is fetched again and the result
				// passed to titulares.
				if (Marquezina.estaVacio()) {
					noticias = xmls.getNoticiaByEquipoArray();
					marque = new Marquezina();
					marque.titulares(noticias);
				}
				
				ias = Local.getIas_pub();
				
				b = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure no list or banner is built, but the progress dialog is still dismissed
			// below.
			if (!result) {
				Toast.makeText(
						CruzAzul_Noticias.this,
						"No estas conectado a ninguan red de datos. Comprueba la red.",
						Toast.LENGTH_LONG).show();
			} else {
				// Order matters: the adapter is created over an empty list and set before
				// inicializarLocales, which adds the rows through m_adapter.
				marquesina();
				m_locals = new ArrayList<Local>();
				m_adapter = new IconListViewAdapter(CruzAzul_Noticias.this,
						R.layout.iconrow, m_locals);
				setListAdapter(m_adapter);
				inicializarLocales();
				
				/**
				 * IAS
				 */
				try{
				// Any exception thrown while wiring an entry is caught below and only logged, and
				// the remaining ad entries are not processed.
				for(int g=0; g < ias.size(); g++){
					IAS_Bean aux_ias = ias.get(g);
	    			// Each type check below reads pub_not.get(0) again. An entry with an empty
	    			// click list is skipped.
	    			if(aux_ias.getSeccion().contains("com.brisarix.cruzazul.noticias")){
	    				if (aux_ias.getClicks2().isEmpty())
	    					continue;
	    				// Same list object the bean holds, so remove(0) in a handler changes the
	    				// bean's list directly; setClicks2 then stores it back.
	    				pub_not = aux_ias.getClicks2();
	    				// URL ad: accept opens the in-app WebView activity with the ad's browser
	    				// URL.
	    				if(pub_not.get(0) instanceof Click2url_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2url");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2url_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2url_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2url_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    					ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	    Intent inte = new Intent(CruzAzul_Noticias.this, CruzAzul_WebView.class);
									// pub_not.get(0) is read at click time, before remove(0), so
									// the intent uses the ad on screen.
									inte.putExtra("url",((Click2url_Bean) pub_not.get(0)).getUrl_browser());
									startActivity(inte);
	    			        	   
	    			        	   // Moves the panel from its place to 1000 pixels above it over
	    			        	   // 1000 ms, and fillAfter keeps the end position. Every accept
	    			        	   // and cancel handler ends with this close sequence.
	    			        	   TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
	    			                slide.setDuration(1000);
	    			                slide.setFillAfter(true);
	    			                layout_ias.startAnimation(slide);	 
	    			                layout_ias.setVisibility(View.GONE);
	    			                trans_banner.setVisibility(View.GONE);
	    			            	// Disabling accept stops a second tap from removing another
	    			            	// entry. remove(0) consumes the shown ad, so the next time
	    			            	// this list is read its next click comes first.
	    			            	btn_aceptar_pub.setEnabled(false);
	    			            	pub_not.remove(0);
									aux_ias.setClicks2(pub_not);
	    			                }
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	// Cancel runs no action but still closes the banner and consumes the
	    			    	// ad, same as accept.
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	// Marks that a banner is ready; the slide-in happens after the
	    			    	// progress dialog is dismissed.
	    			    	baner_show = true;
	    			    }//Fin c2_url
	    				// Video ad: accept opens the video by id with the vnd.youtube scheme.
	    				if(pub_not.get(0) instanceof Click2video_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2video");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2video_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2video_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2video_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    					ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
	    			        	   Intent i = new Intent(Intent.ACTION_VIEW, Uri
										.parse("vnd.youtube:" + ((Click2video_Bean) pub_not.get(0)).getId_video()));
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
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	baner_show = true;
	    			    }//Fin c2_video
	    				// SMS ad: accept opens a message to the ad's number with the body
	    				// prefilled through the sms_body extra.
	    				if(pub_not.get(0) instanceof Click2sms_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2sms");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2sms_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2sms_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2sms_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    					ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
	    			        	   Uri uri = Uri.parse("smsto:"+((Click2sms_Bean) pub_not.get(0)).getPhone_number());
										Intent it = new Intent(Intent.ACTION_SENDTO, uri);
										it.putExtra("sms_body", ((Click2sms_Bean) pub_not.get(0)).getMessage());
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
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	baner_show = true;
	    			    }//Fin c2_sms
	    				// Call ad: ACTION_CALL places the call without a dialer step and needs the
	    				// CALL_PHONE permission.
	    				if(pub_not.get(0) instanceof Click2call_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2call");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2call_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2call_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2call_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    					ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
	    			        	   String number = "tel:"+((Click2call_Bean) pub_not.get(0)).getPhone_number();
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
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	baner_show = true;
	    			    }//Fin c2_call
	    				
	    				// Mail ad: attachments and recipients are fetched by SrvDownl, started as
	    				// soon as the banner is wired.
	    				if(pub_not.get(0) instanceof Click2mail_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2mail");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2mail_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2mail_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2mail_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    	    	    	// SrvDownl reads pub_not.get(0) on its worker thread and casts it to
	    	    	    	// Click2mail_Bean, which holds here because this branch matched.
	    	    	    	SrvDownl srvd = new SrvDownl();
	    					srvd.execute();
	    					
	    					ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
	    			        	   try{
	    			        	   /*mail*/
	    			        	   Intent send = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
	    			        	   send.putExtra(android.content.Intent.EXTRA_SUBJECT, ((Click2mail_Bean) pub_not.get(0)).getSubject());
	    			        	   send.putExtra(android.content.Intent.EXTRA_TEXT, ((Click2mail_Bean) pub_not.get(0)).getBody());
	    			        	   // direcciones and uris are read when accept is tapped, so they
	    			        	   // reflect whatever SrvDownl has stored by then.
	    			        	   send.putExtra(Intent.EXTRA_EMAIL, direcciones);
	    			        	   // The MIME type limits the chooser to apps that accept this
	    			        	   // type with multiple streams.
	    			        	   send.setType("application/pdf");
	    			        	   send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	    			        	   startActivity(Intent.createChooser(send, "Send mail..."));
	    			        	   }catch(Exception e){
	    			        		   Log.e("Crua Azul", "Error en el onClick de btn_aceptar_pub: " + e.getMessage());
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
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	baner_show = true;
	    			    }//Fin c2_mail
	    				
	    				// Map ad: accept opens the map screen with one marker per List_Map entry,
	    				// only when GPS is on.
	    				if(pub_not.get(0) instanceof Click2map_Bean){
	    					
	    					Log.d("CruzAzul Oficial", "Entre a c2map");
	    					ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Noticias.this);
	    	    			ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
	    	    	    	img_pub.setTag(((Click2map_Bean) pub_not.get(0)).getUrl_img());
	    	    	    	irlp.DisplayImage(((Click2map_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_Noticias.this, img_pub);
	    	    	    	
	    	    	    	TextView text_pub = (TextView)findViewById(R.id.texto_pub);
	    	    	    	text_pub.setText((((Click2map_Bean) pub_not.get(0)).getText_pub()));
	    	    	    	
	    	    	    	//Obtenemos el objeto List_Map 
	    	    	    	ArrayList<List_Map> lst_map = ((Click2map_Bean) pub_not.get(0)).getDatos_map();
	    	    	    	//Declarammos los arreglos necesario para pasar al activity mapas
	    	    	    	final String[] titulos = new String[lst_map.size()];
	    	    	    	// Six parallel arrays sharing one index, final so the listener can
	    	    	    	// capture them. With two locations each has length 2, and index 0
	    	    	    	// holds the first location's title, subtitle, URLs and coordinates.
	    	    	    	final String[] subtitulos = new String[lst_map.size()];
	    	    	    	final String[] url_img_u = new String[lst_map.size()];
	    	    	    	final String[] url_brw_u = new String[lst_map.size()];
	    	    	    	final String[] latitude = new String[lst_map.size()];
	    	    	    	final String[] longitude = new String[lst_map.size()];
	    	    	    	for(int m=0; m < lst_map.size(); m++){
	    	    	    		titulos[m] = lst_map.get(m).getTitulo();
	    	    	    		subtitulos[m] = lst_map.get(m).getSubtitulo();
	    	    	    		url_img_u[m] = lst_map.get(m).getUrl_img_ubication();
	    	    	    		url_brw_u[m] = lst_map.get(m).getUrl_browser_ubication();
	    	    	    		latitude[m] = lst_map.get(m).getLatitude();
	    	    	    		longitude[m] = lst_map.get(m).getLongitude();
	    	    	    	}
	    	    	    	
	    	    	    	ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
	    			    	btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   // GPS is checked on every tap, so turning it on in settings and
	    			        	   // tapping again proceeds.
	    			        	   locationmanager  = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	    			        	   
	    			        	   if(locationmanager .isProviderEnabled(LocationManager.GPS_PROVIDER)){
	    			        	   
	    			        		   Intent mapas = new Intent(CruzAzul_Noticias.this, Mapas_Localizacion.class);
	    				        	   
	    				        	   mapas.putExtra("Titulos", titulos);
	    				        	   mapas.putExtra("Subtitulos", subtitulos);
	    				        	   mapas.putExtra("Url_img", url_img_u);
	    				        	   mapas.putExtra("Url_brw", url_brw_u);
	    				        	   mapas.putExtra("Latitude",latitude);
	    				        	   mapas.putExtra("Longitude",longitude);
	    				        	   // Flag set before the map screen opens; showDialog's
	    				        	   // negative button sets it back to false.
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
	    				                	// With GPS off the banner stays open and the ad is not
	    				                	// consumed, so a later tap can still open the map.
	    				                	showDialog();
	    				                }
	    			        	   
	    			                }
	    			        	   
	    			        });//Fin evento btn aceptar
	    			    	
	    			    	ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
	    			    	btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
	    			           public void onClick(View v) {
	    			        	   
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
	    			        	   
	    			        });//Fin evento btn cancelar
	    			    	baner_show = true;
	    			    }//Fin c2_map
	    				
	    			}//Fin if
	    		}
				}catch(Exception e){
		    		// Logs and drops the failure; the dialog handling below still runs.
		    		Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute noticias: " + e.getMessage());
		    	}
				
			}//Fin else 
			
			//Para los dialog de publicidad.
			if(dialog_pub.isShowing()){
				dialog_pub.dismiss();
				if(baner_show){
					trans_banner.setVisibility(View.VISIBLE);
					layout_ias.setVisibility(View.VISIBLE);
					TranslateAnimation slide = new TranslateAnimation(0, 0, -1000, 0);
		            slide.setDuration(1000);
		            slide.setFillAfter(true);
		            layout_ias.startAnimation(slide);
		            
				}
			}

		}
	}
		
		
		//Adaptador para cada item de la listview de las noticias de cruz azul
		public  class IconListViewAdapter extends ArrayAdapter<Local> {
		      private ArrayList<Local> items;
		      private ImageLoaderRaw imadow;

		       
		 public IconListViewAdapter(Context context, int textViewResourceId, ArrayList<Local> items) {
		            super(context, textViewResourceId, items);
		            // One image loader per adapter, shared by all rows.
		            imadow = new ImageLoaderRaw(CruzAzul_Noticias.this);
		            this.items = items;
		      }
		 
		      
		 /**
		  * The thumbnail URL is read from the noticias array by row position, not from the Local.
		  * This holds because inicializarLocales adds rows in index order from 0.
		  */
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
		                ImageView iv = (ImageView) v.findViewById(R.id.icon2);
		                
		                // Each view is set only if the layout has it, so a layout without one of
		                // these ids still renders the rest.
		                if(im != null){
		                	im.setTag(((String[])noticias.get(4))[position]);
		                	imadow.DisplayImage(((String[])noticias.get(4))[position], CruzAzul_Noticias.this, im);
		                }
		                if (tt != null) {
		                	  tt.setText(o.getLocalName());   
		                }
		                if (iv != null) {
		                	iv.setImageResource(o.getLocalImage2());
		                }
		                
		            }
		            return v; 
		      }
		 }
		
		/**
		 * Fills the list with up to ten headlines. Any exception is logged, and rows built before
		 * it are still added below.
		 */
		private void inicializarLocales(){	
     try{	
			
			m_locals = new ArrayList<Local>();
		    int count=10;
		    // count = min(10, number of titles): 7 titles give 7 rows, 25 titles give 10.
		    if(((String[])noticias.get(1)).length<=10)
		    {
		    	count=((String[])noticias.get(1)).length;
		    }
		    ArrayTitulos=new String[count];
		    
		    Local aux;
		    for(int i=0;i<count;i++){
		    	aux = new Local();
		    	aux.setLocalName(((String[])noticias.get(1))[i]);
		    	aux.setLocalImage(((String[])noticias.get(4))[i]);
		    	aux.setLocalImage2(R.drawable.flecha);
		    	// Kept in step with the rows so onListItemClick can map a title back to its index.
		    	ArrayTitulos[i]=((String[])noticias.get(1))[i];
		    	
		    	m_locals.add(aux);
		    }
		    
		     Log.i("Añadidos ", ""+m_locals.size());
			
			
		     }catch(Exception e)
		     {
		       Log.e("BACKGROUND_PROC", e.getMessage());
		     }
             // m_locals now refers to a new list, not the adapter's backing list, so rows are
             // copied in through m_adapter.add.
             if(m_locals != null && m_locals.size() > 0){
                 for(int i=0;i<m_locals.size();i++)
                  m_adapter.add(m_locals.get(i));
                 }
             m_adapter.notifyDataSetChanged();
             // After this, m_adapter is null until onPostExecute assigns it again.
             m_adapter = null;
             
		}
		
		
		/**
		 * Fetches each URL with one shared client and saves the body under the imgCruzAzul folder
		 * of external storage, named by fileName at the same index. It returns file URIs for the
		 * saved files that exist. Any exception ends the loop, and the URIs collected so far are
		 * returned.
		 */
		public ArrayList<Uri> download_file(String[] urls_file, String[] fileName){
			
			DefaultHttpClient httpclient = new DefaultHttpClient();
			ArrayList<Uri> aux_uri = new ArrayList<Uri>();
			try{
				for(int i = 0; i < urls_file.length; i++){
					
			        /*
					 * Open a connection to that URL.
					 */
		
			                HttpPost httppost = new HttpPost(urls_file[i]);			    
			        		

			        		// Each file is requested with a POST, and the whole response body is
			        		// written to disk.
			        		HttpResponse response = httpclient.execute(httppost);
			        		HttpEntity entity = response.getEntity();
			        		
				                	File f = null;
			                        InputStream inputstrem = entity.getContent();

				                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				                            f = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul");
				                    }
				                    
				                    if(!f.exists()){
				                      f.mkdirs();
				                    }
				                    
				                    /* Create a File instance to represent to location to save the downloaded file */
				                    File outputFile = new File(f, fileName[i]);
				                    // Skips names that resolve outside the folder. With the folder
				                    // at <dir>, "a.pdf" gives <dir>/a.pdf and passes, while
				                    // "../a.pdf" resolves above it and is skipped. The added
				                    // separator stops a sibling folder whose name starts with
				                    // imgCruzAzul from matching.
				                    if (!outputFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
				                    	Log.d("Cruz Azul", "Nombre de archivo no valido: " + fileName[i]);
				                    	continue;
				                    }
				                    outputFile.setReadable(true, false); //cualquiera
				                    outputFile.setWritable(true, false); //cualquiera
				                    
				                    FileOutputStream fos = new FileOutputStream(outputFile);
				                    try {
				                    	// loop sobre el flujo de entrada, escribiendo nuevos bytes
				                    	byte[] buffer = new byte[8192];
				                    	int length;
				                    	// Copies in 8192-byte chunks until read reports end of
				                    	// stream with -1.
				                    	while ((length = inputstrem.read(buffer)) > 0) {
				                    		fos.write(buffer, 0, length);
				                    	}
				                    } finally {
				                    	// Both streams are closed even when a write fails; that
				                    	// exception then reaches the catches below and stops the
				                    	// loop.
				                    	fos.close();
				                    	inputstrem.close();
				                    }
				                    // Only files present on disk are turned into URIs for the
				                    // mail.
				                    if(outputFile.exists()){
				                    	Uri nombreArchivo = Uri.fromFile(outputFile);
				                	    aux_uri.add(nombreArchivo);
				                    }
				           }
			        }catch (MalformedURLException e) {
			            Log.d("Cruz Azul", "MalformedURLException: " + e.getMessage());
			        } catch (IOException e) {
			            Log.d("Cruz Azul", "IOException: " + e.getMessage());
			        } catch(Exception e){
			        	Log.d("Cruz Azul", "Exception: " + e.getMessage());
			        }
					return aux_uri;
			
		}
		
		/**
		 * Downloads a mail ad's attachments and copies its recipients into direcciones. It always
		 * returns true; failures are only logged and leave the earlier values in place.
		 */
		private class SrvDownl extends AsyncTask<Void, Void, Boolean> {
			ProgressDialog midia = new ProgressDialog(CruzAzul_Noticias.this);
			
			@Override
			protected void onPreExecute() {
				midia.setTitle("Cargando archivos...");
				midia.show();
			}
			
			@Override
			protected Boolean doInBackground(Void... params) {
				try{
					// Reads the ad on screen, which the mail branch guarantees is a
					// Click2mail_Bean.
					lst_dir = ((Click2mail_Bean) pub_not.get(0)).getRecipient();
	    	    	
	    	    	lst_file = ((Click2mail_Bean) pub_not.get(0)).getDatos_file();
	    	    	// URL and file name arrays share one index: with two attachments, uf[0] and
	    	    	// fn[0] describe the first.
	    	    	String[] uf = new String[lst_file.size()];
	    	    	String[] fn = new String[lst_file.size()];
	    	    	for(int l=0; l < lst_file.size(); l++){
						uf[l] = lst_file.get(l).getUrl_file();
						fn[l] = lst_file.get(l).getFile_name();
					}

					direcciones = new String[lst_dir.size()];
					for(int d=0; d < lst_dir.size(); d++){
						direcciones[d] = lst_dir.get(d);
					}
					
					// uris is replaced only when download_file returns.
					uris = download_file(uf, fn);
				
				}catch(Exception e){
					Log.e("Crua Azul", "Error en la descarga de los archivos: " + e.getMessage());
				}
				
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Closes the loading dialog whatever the download outcome.
				if (midia.isShowing()) {
					midia.dismiss(); 
				}
			}
		}
		
		//Para el DialogBox del gps
		public void showDialog(){
			
			// The dialog can't be dismissed without choosing. Yes opens the location settings, and
			// the banner stays for another try.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
						
			alertDialogBuilder.setMessage("Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?").setCancelable(false) .setPositiveButton("Si",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										
							            Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(callGPSSettingIntent);
										
										
									}
								  });

			alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										 // finish() does not stop this handler; the lines after it
										 // still run, reset the map flag and hide the banner.
										 CruzAzul_Noticias.this.finish();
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

			
			AlertDialog alert = alertDialogBuilder.create();

		
			alert.show();
		
		
	}
		
		/**
		 * Assigned on each map accept tap before GPS is checked.
		 */
		LocationManager locationmanager;
}
