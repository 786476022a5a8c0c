/*
 * Shows the team section: four buttons open other screens, a web view shows news headlines, and an
 * ad banner is set up for this section. onCreate starts SrvMarquezina, which checks connectivity
 * and loads headlines and ad beans off the main thread, then fills the web view and wires the
 * banner in onPostExecute. The banner's accept and cancel buttons both slide it away and drop the
 * first click entry of the chosen bean. The mail variant also starts SrvDownl, which fills the
 * fields direcciones and uris that the accept handler later reads. The GPS prompt in showDialog is
 * used only by the map variant.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class CruzAzul_Equipo extends Activity {

	/**
	 * Headline data from XMLArrays, fetched only when Marquezina reports it is empty, then passed
	 * to Marquezina.titulares.
	 */
	private ArrayList<?> noticias=null;
	private Marquezina marque;
	ImageView img=null;
	/**
	 * Ad beans read from Local.getIas_pub() in the background task; onPostExecute scans them for
	 * this section.
	 */
	private ArrayList<IAS_Bean> ias =null;
    /**
     * Becomes true once any banner variant has been wired; onPostExecute slides the banner in only
     * when it is set.
     */
    boolean baner_show=false;
    /**
     * Container of the banner; every close path slides it up and hides it.
     */
    View layout_ias;
	/**
	 * Click entries of the most recent matching bean; handlers always act on index 0 and remove it
	 * after use.
	 */
	ArrayList<Object> pub_not;
	/**
	 * Overlay shown and hidden together with layout_ias.
	 */
	ImageView trans_banner;
	/**
	 * Recipient list and file list of the mail entry, read by SrvDownl in the background.
	 */
	ArrayList<String> lst_dir;
	ArrayList<List_File> lst_file;
	/**
	 * Mail recipients copied from lst_dir by SrvDownl; null until that task has run.
	 */
	String direcciones[];
	/**
	 * URIs of the downloaded attachments; starts empty and is replaced by SrvDownl, so an accept
	 * before that task ends sends whatever is stored at that moment.
	 */
	ArrayList<Uri> uris=new ArrayList<Uri>();
	/**
	 * Looked up again on each map accept, just before the GPS check.
	 */
	LocationManager locationmanager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this order is required.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipo);
		layout_ias=(RelativeLayout)findViewById(R.id.layout_ias);
		trans_banner=(ImageView)findViewById(R.id.transparencia_banner);
		// Button listeners only start activities, so they can be wired before any data has loaded.
		menus();
		// Network and data loading run in the task's background step, which keeps onCreate from
		// blocking.
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();
	}
	
	/**
	 * Loads the HTML string built by Marquezina straight into the web view with JavaScript on; it
	 * is called only after SrvMarquezina reports a connection, by which point the headlines have
	 * been handed to Marquezina at least once.
	 */
	public void marquesina()
	{
		WebView wv = (WebView)findViewById(R.id.webviewprincipal01);  	 
	    wv.getSettings().setPluginsEnabled(true);  	 
	    wv.getSettings().setJavaScriptEnabled(true);  	
	    wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8"); 					 
	}
	
	/**
	 * Wires the four section buttons, each starting a separate activity with an explicit intent
	 * and no extras.
	 */
	public void menus()
	{
		ImageButton ib1 = (ImageButton) findViewById(R.id.boton_jugadores_campeonatos);
		ib1.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CruzAzul_Equipo.this,CruzAzul_Equipo_Campeonatos.class);
			startActivity(intent);		
			}});
		
		ImageButton ib2 = (ImageButton) findViewById(R.id.boton_jugadores_himnos);
		ib2.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CruzAzul_Equipo.this,CruzAzul_Equipo_Himnos.class);
			startActivity(intent);		
			}});
		
		ImageButton ib3 = (ImageButton) findViewById(R.id.boton_jugadores_historia);
		ib3.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CruzAzul_Equipo.this,CruzAzul_Equipo_Historia.class);
			startActivity(intent);		
			}});
		
		ImageButton ib4 = (ImageButton) findViewById(R.id.boton_jugadores_jugadores);
		ib4.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CruzAzul_Equipo.this,CruzAzul_Jugadores.class);
			startActivity(intent);		
			}});
	}
	
	/**
	 * Downloads each urls_file[i] into a file named fileName[i] inside an "imgCruzAzul" folder on
	 * external storage and returns file URIs only for files that were written. Both arrays are
	 * read with the same index, so fileName must be at least as long as urls_file. Any exception
	 * ends the whole loop, and the URIs collected so far are still returned.
	 */
	public ArrayList<Uri> download_file(String[] urls_file, String[] fileName) {
        // One client is reused for every request in the loop.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpEntity entity;
        ArrayList<Uri> aux_uri= new ArrayList<Uri>();
        Uri nombreArchivo;
        int a=0;
        try {
        	while(a < urls_file.length)
        	{
        		// Each file is fetched with a POST that has no body.
        		HttpPost httppost = new HttpPost(urls_file[a]);
	            HttpResponse response = httpclient.execute(httppost);
	            entity = response.getEntity();
	
	            InputStream inputstrem = entity.getContent();
	
	            File f = null;
	            // The folder is built only when external storage is mounted.
	            if (Environment.getExternalStorageState().equals(
	                    Environment.MEDIA_MOUNTED)) {
	                f = new File(Environment.getExternalStorageDirectory(),
	                        "imgCruzAzul");
	            }
	
	            // mkdirs also creates missing parent folders; it runs once, on the first file.
	            if (!f.exists()) {
	
	                f.mkdirs();
	            }
	
	            // The canonical path check keeps every name inside the folder: if the folder
	            // resolves to D, the name "a.pdf" gives D/a.pdf and passes, while "../a.pdf"
	            // resolves outside D and is skipped with its stream closed. Appending the
	            // separator also rejects a sibling such as D2/a.pdf.
	            File outputFile = new File(f, fileName[a]);
	            if (!outputFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
	                Log.d("Cruz Azul","Nombre de archivo no válido: " + fileName[a]);
	                inputstrem.close();
	                a++;
	                continue;
	            }
	            // The second argument false opens read and write access to all users, not only the
	            // owner.
	            outputFile.setReadable(true,false);
	            outputFile.setWritable(true,false);
	
	            FileOutputStream fos = new FileOutputStream(outputFile);
	            try {
	                // Copies in 8192-byte chunks; read returns -1 at end of stream, which the
	                // length <= 0 test catches.
	                final int buffer_size = 1024 * 8;
	                byte[] buffer = new byte[buffer_size];
	                int length;
	                while (true) {
	                    length = inputstrem.read(buffer);
	                    if (length <= 0)
	                        break;
	                    fos.write(buffer, 0, length);
	                }
	            } finally {
	                fos.close();
	                inputstrem.close();
	            }
	            
	            if (outputFile.exists()) {
	            	nombreArchivo = Uri.fromFile(outputFile);
	                aux_uri.add(nombreArchivo);
	            }
	            // Advanced here and also in the skip branch above, so each index is visited once.
	            a++;
        	}
        	
        } catch (MalformedURLException e) {
            Log.d("Cruz Azul","MalformedURLException: " + e.getMessage());
        } catch (IOException e) {
            Log.d("Cruz Azul","IOException: " + e.getMessage());
        }catch (Exception e) {
            Log.d("Cruz Azul","Exception: " + e.getMessage());
        }

        return aux_uri;
    }
	
	/**
	 * Asks the user to turn on GPS. Yes opens the system location settings and leaves the activity
	 * running. No closes the activity and hides the banner.
	 */
	public void showDialog() {
		AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
		// setCancelable(false) keeps the back key from dismissing the dialog, so one of the two
		// buttons must be chosen.
		alertDialogBuilder.setMessage("Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?")
		.setCancelable(false)
		.setPositiveButton("Si", new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int id) {
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(callGPSSettingIntent);
		}});
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int id) {
		// finish() is called first, but the remaining lines still run in this callback, so the
		// flag and banner are reset too.
		CruzAzul_Equipo.this.finish();
		dialog.cancel();
		mapas_bean.setSplash_galg(false);
		// Moves the banner 1000 pixels upward over 1000 ms, and fillAfter keeps it at the end
		// position; the same slide-out is repeated in every close handler below.
		TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        layout_ias.startAnimation(slide);
        // Setting GONE at once removes the banner from layout and touch handling while the slide
        // plays.
        layout_ias.setVisibility(View.GONE);
        trans_banner.setVisibility(View.GONE);
		}});
		AlertDialog alert=alertDialogBuilder.create();
		alert.show();
		}
	
	/**
	 * Loads headlines and ad beans in the background, then fills the web view and builds the ad
	 * banner on the UI thread.
	 */
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean> {
		
		/**
		 * Created with the activity as context when the task object is built, which is before
		 * execute is called.
		 */
		ProgressDialog dial_pub = new ProgressDialog(CruzAzul_Equipo.this);

		@Override
		protected void onPreExecute() {
			dial_pub.setTitle("Cargando...");
			dial_pub.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b=false;
			if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) {
				// Headlines are fetched only when Marquezina reports it is empty, so a later run
				// with filled data skips the XML request.
				if (Marquezina.estaVacio()) {
					XMLArrays xmls = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();
					marque = new Marquezina();
					marque.titulares(noticias);
				}
				// Ad beans are read on every connected run, even when headlines are skipped.
				ias=Local.getIas_pub();
				b=true;
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// false means no connection, so only a toast is shown and the banner stays hidden.
			if (!result){
			Toast.makeText(CruzAzul_Equipo.this, "No estas conectado a ninguan red de datos. Comprueba la red.", Toast.LENGTH_LONG).show();
			}
			else {
				marquesina();
				int g=0;
				try{
					// Busca la publicidad asignada a esta sección y prepara el banner según su tipo
					while(g < ias.size()) {
					// Each bean whose section contains the team marker and has click entries sets
					// up the shared banner views. When several beans match, each one rewires the
					// same views, so the last one processed decides what is shown.
					final IAS_Bean aux_ias = ias.get(g);
					if(aux_ias.getSeccion().contains("com.brisarix.cruzazul.equipo")) {
						// Beans with no click entries are skipped; g is advanced here because
						// continue bypasses the g++ at the end of the loop.
						if (aux_ias.getClicks2().isEmpty()) {
							g++;
							continue;
						}
						// Only the first entry is shown; its runtime class picks one of the six
						// branches below.
						pub_not=aux_ias.getClicks2();
						if(pub_not.get(0) instanceof Click2url_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2url");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							// The URL is set as the view's tag before the image loader is called
							// with the same URL.
							img_pub.setTag(((Click2url_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2url_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2url_Bean)pub_not.get(0)).getText_pub());
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							// Accept opens the entry's browser URL in CruzAzul_WebView, then
							// closes the banner.
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								Intent inte = new Intent(CruzAzul_Equipo.this, CruzAzul_WebView.class);
								inte.putExtra("url", ((Click2url_Bean)pub_not.get(0)).getUrl_browser());
								startActivity(inte);
								
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								// Disabling accept and removing entry 0 mean the entry is consumed
								// once; the shortened list is written back to the bean.
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							// Cancel closes the banner and consumes entry 0 the same way as
							// accept, only without starting any action.
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							// Marks that a banner exists, so it is slid in when the progress
							// dialog is dismissed.
							baner_show=true;
							}
						if(pub_not.get(0) instanceof Click2video_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2video");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							img_pub.setTag(((Click2video_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2video_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2video_Bean)pub_not.get(0)).getText_pub());
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								// The vnd.youtube scheme with the video id hands the video to an
								// installed app that handles that scheme.
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ((Click2video_Bean)pub_not.get(0)).getId_video()));
								try {
									startActivity(i);
								} catch (ActivityNotFoundException e) {
									// Without an app for the video, the banner still closes.
								}
								
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							baner_show=true;
							}
						if(pub_not.get(0) instanceof Click2sms_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2sms");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							img_pub.setTag(((Click2sms_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2sms_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2sms_Bean)pub_not.get(0)).getText_pub());
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
				                // smsto with the number opens a messaging app, and the sms_body
				                // extra prefills the text.
				                Uri uri = Uri.parse("smsto:"+((Click2sms_Bean)pub_not.get(0)).getPhone_number());
				                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				                it.putExtra("sms_body", ((Click2sms_Bean)pub_not.get(0)).getMessage());
				                startActivity(it);
								
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
							}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							baner_show=true;
						}
						if(pub_not.get(0) instanceof Click2call_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2call");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							img_pub.setTag(((Click2call_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2call_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2call_Bean)pub_not.get(0)).getText_pub());
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								try{
									String number = "tel:"+((Click2call_Bean)pub_not.get(0)).getPhone_number();
									// ACTION_CALL dials at once rather than opening the dialer;
									// any failure is only logged, and the banner still closes.
									Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
									startActivity(callIntent);
								}catch(Exception e){
									Log.e("Cruz Azul","Error en el boton de aceptar de c2call equipo: " + e.getMessage());
								}
								
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							baner_show=true;
						}
						if(pub_not.get(0) instanceof Click2mail_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2mail");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							img_pub.setTag(((Click2mail_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2mail_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2mail_Bean)pub_not.get(0)).getText_pub());
							
							// Starts fetching recipients and attachments in the background while
							// the banner is shown; the handlers below read direcciones and uris
							// when they run.
							SrvDownl srvd = new SrvDownl();
							srvd.execute();							
							
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								try{
									// Sends every downloaded file as a PDF stream with the entry's
									// subject and body, through a chooser so the user picks the
									// app.
									Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE); 
					                send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean)pub_not.get(0)).getSubject()); 
					                send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean)pub_not.get(0)).getBody()); 
					                send.putExtra(Intent.EXTRA_EMAIL, direcciones);
					                send.setType("application/pdf");
					                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
					                startActivity(Intent.createChooser(send, "Send mail..."));
								 }catch(Exception e) {
									Log.e("Crua Azul","Error en el onClick de btn_aceptar_pub: " + e.getMessage());
								}
								
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							baner_show=true;
						}
						if(pub_not.get(0) instanceof Click2map_Bean) {
							Log.d("CruzAzul Oficial","Entre a c2map");
							ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Equipo.this);
							ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
							img_pub.setTag(((Click2map_Bean)pub_not.get(0)).getUrl_img());
							irlp.DisplayImage(((Click2map_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Equipo.this, img_pub);
							TextView text_pub = (TextView)findViewById(R.id.texto_pub);
							text_pub.setText(((Click2map_Bean)pub_not.get(0)).getText_pub());
							// Copies each map point into six arrays that share one index, so entry
							// m of every array describes the same place for Mapas_Localizacion.
							ArrayList<List_Map> lst_map=((Click2map_Bean)pub_not.get(0)).getDatos_map();
							final String titulos[] = new String[lst_map.size()];
							final String subtitulos[] = new String[lst_map.size()];
							final String url_img_u[] = new String[lst_map.size()];
							final String url_brw_u[] = new String[lst_map.size()];
							final String latitude[] = new String[lst_map.size()];
							final String longitude[] = new String[lst_map.size()];
							for(int m=0;m<lst_map.size();m++) {
								titulos[m]=lst_map.get(m).getTitulo();
								subtitulos[m]=lst_map.get(m).getSubtitulo();
								url_img_u[m]=lst_map.get(m).getUrl_img_ubication();
								url_brw_u[m]=lst_map.get(m).getUrl_browser_ubication();
								latitude[m]=lst_map.get(m).getLatitude();
								longitude[m]=lst_map.get(m).getLongitude();
							}
							final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
							btn_aceptar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								// The map opens only when the GPS provider is on; otherwise the
								// prompt is shown, and the banner and entry 0 stay in place until
								// a later accept or cancel.
								locationmanager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
								if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
									Intent mapas=new Intent(CruzAzul_Equipo.this, Mapas_Localizacion.class);
									mapas.putExtra("Titulos", titulos);
									mapas.putExtra("Subtitulos", subtitulos);
									mapas.putExtra("Url_img", url_img_u);
									mapas.putExtra("Url_brw", url_brw_u);
									mapas.putExtra("Latitude", latitude);
									mapas.putExtra("Longitude", longitude);
									// The flag is set before the map starts; the "No" path of
									// showDialog resets it to false.
									mapas_bean.setSplash_galg(true);
									startActivity(mapas);
									
									TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
									slide.setDuration(1000);
									slide.setFillAfter(true);
									layout_ias.startAnimation(slide);
									layout_ias.setVisibility(View.GONE);
									trans_banner.setVisibility(View.GONE);
									btn_aceptar_pub.setEnabled(false);
									pub_not.remove(0);
									aux_ias.setClicks2(pub_not);
									} 
								else {
									showDialog();
								}
								}});
							ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
							btn_cancelar_pub.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								TranslateAnimation slide = new TranslateAnimation(0,0,0,-1000);
								slide.setDuration(1000);
								slide.setFillAfter(true);
								layout_ias.startAnimation(slide);
								layout_ias.setVisibility(View.GONE);
								trans_banner.setVisibility(View.GONE);
								btn_aceptar_pub.setEnabled(false);
								pub_not.remove(0);
								aux_ias.setClicks2(pub_not);
								}});
							baner_show=true;
						}
						}
					// Reached for beans outside this section and after a matching bean has been
					// handled.
					g++;
					}
				}catch(Exception e) {
					Log.e("Cruz Azul","Error en el for del ias en el onPostExecute equipo: " + e.getMessage());
				}
			}
			// The banner is slid in only inside this check, so it appears only while the progress
			// dialog is still showing at this point.
			if(dial_pub.isShowing()) {
				dial_pub.dismiss();
				if(baner_show) {
				    trans_banner.setVisibility(View.VISIBLE);
					layout_ias.setVisibility(View.VISIBLE);
				    // Reverse of the close slide: the banner starts 1000 pixels above and moves
				    // down to its place over 1000 ms.
				    TranslateAnimation slide = new TranslateAnimation(0,0,-1000,0); 
				    slide.setDuration(1000); 
				    slide.setFillAfter(true); 
				    layout_ias.startAnimation(slide);
			    }
			}
		}//****************************************OnPostExecute
	}//******************************SRVMarquesina
	/************************** Descarga de imágenes y archivos********************************/
	private class SrvDownl extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Downloads the mail entry's attachments and copies its recipients, storing both in
		 * activity fields for the accept handler.
		 */
		ProgressDialog midia = new ProgressDialog(CruzAzul_Equipo.this);

		@Override
		protected void onPreExecute() {
			midia.setTitle("Cargando archivos...");
			midia.show();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			String uf[];
			String fn[];
			try{
				lst_dir=((Click2mail_Bean)pub_not.get(0)).getRecipient();
				lst_file=((Click2mail_Bean)pub_not.get(0)).getDatos_file();
				// Two parallel arrays hold the URL and file name of each attachment, so index l is
				// one file for download_file.
				uf = new String[lst_file.size()];
				fn=new String[lst_file.size()];
				for(int l=0;l<lst_file.size();l++) {
					uf[l]=lst_file.get(l).getUrl_file();
					fn[l]=lst_file.get(l).getFile_name();
				}
				direcciones = new String[lst_dir.size()];
				for(int d=0;d<lst_dir.size();d++) {
					direcciones[d]=lst_dir.get(d);
				}
				// Replaces uris with the list returned by download_file, which may be shorter than
				// the file list when names are rejected or a download fails.
				uris=download_file(uf,fn);
			}catch(Exception e){
				Log.e("Crua Azul","Error en la descarga de los archivos: " + e.getMessage());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (midia.isShowing()){
			midia.dismiss();
			}
		}
	}
}
