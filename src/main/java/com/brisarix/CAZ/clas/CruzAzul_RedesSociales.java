/*
 * Builds a screen with three buttons that open fixed social-network pages, an HTML news ticker and
 * a slide-down promotional banner. onCreate wires the buttons and starts SrvMarquezina, which
 * checks connectivity and loads the headlines and promotion entries off the UI thread. Its
 * onPostExecute renders the ticker, then binds the banner image, text and accept/cancel buttons to
 * the first pending action of each matching entry, and slides the banner in. Mail actions also
 * start SrvDownl, which downloads attachments through download_file into fields that the accept
 * button reads later. Those fields, the action list and the banner views are shared by the tasks
 * and every click handler.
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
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

public class CruzAzul_RedesSociales extends Activity{
	/**
	 * Headline list fetched by XMLArrays; it is only filled when the Marquezina store is still
	 * empty.
	 */
	private ArrayList<?> noticias= null;
	private ArrayList<IAS_Bean> ias= null;
	private Marquezina marque;
	/**
	 * Set to true by any banner branch in SrvMarquezina.onPostExecute; read after the loading
	 * dialog closes to decide whether the banner slides in.
	 */
	boolean baner_show=false;
	/**
	 * Pending action list of the last matching promotion entry. Click handlers read and shrink
	 * this field when clicked, not when bound, so they act on whatever list was assigned last.
	 */
	ArrayList<Object>pub_not;
	/**
	 * Assigned only when the map banner's accept button is pressed.
	 */
	LocationManager locationmanager;
	/**
	 * Banner container; every accept or cancel path slides it up and sets it to GONE.
	 */
	View layout_ias;
	/**
	 * Starts as an empty list and is replaced by download_file's result, so a mail sent before the
	 * download ends attaches nothing.
	 */
	ArrayList<Uri> uris=new ArrayList<Uri>();
	/**
	 * Recipient addresses and attachment descriptors of the mail action; SrvDownl fills all three
	 * fields from the first pending Click2mail_Bean.
	 */
	ArrayList<String>lst_dir;
	/**
	 * Stays null until SrvDownl copies the recipients, so a mail sent before then carries a null
	 * address array.
	 */
	String[] direcciones;
	ArrayList<List_File>lst_file;
	/**
	 * Overlay shown and hidden together with layout_ias.
	 */
	ImageView trans_banner;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if the order is
		// reversed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
		setContentView(R.layout.redes);
		// Cast as a RelativeLayout but kept as a plain View, since only animation and visibility
		// calls are made on it.
		layout_ias=(RelativeLayout)findViewById(R.id.layout_ias);		
		trans_banner=(ImageView)findViewById(R.id.transparencia_banner);
		botonmenu();
		// The network work runs in the task's background thread; the ticker and banner views are
		// touched only in its onPostExecute, on the UI thread.
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();
	}
	/**
	 * Each of the three buttons builds an ACTION_VIEW intent for one fixed web address and hands
	 * it to whatever app handles that URI.
	 */
	public void botonmenu(){
        ImageButton face = (ImageButton) findViewById(R.id.botonface);
        face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
		        Uri uri = Uri.parse("http://m.facebook.com/cruzazulfc?id=120905909396&refsrc=http%3A%2F%2Fwww.facebook.com%2Fcruzazulfc&_rdr");
		        Intent inte = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(inte);
			}
		});

        ImageButton tiwtter = (ImageButton) findViewById(R.id.botontwitter);
        tiwtter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        Uri uri = Uri.parse("https://twitter.com/#!/Cruz_Azul_FC");
		        Intent inte = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(inte);
			}
		});

        ImageButton youtube = (ImageButton) findViewById(R.id.botonyoutube);
        youtube.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        Uri uri = Uri.parse("http://www.youtube.com/user/tvcruzazul");
		        Intent inte = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(inte);
			}
		});
	}
	/**
	 * Called only from SrvMarquezina.onPostExecute after a successful load, so Marquezina already
	 * holds its HTML.
	 */
	public void marquesina(){
		WebView wv=(WebView) findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		// loadData takes the markup itself, not an address: the string returned by get_url_final
		// is rendered directly as a UTF-8 HTML page.
		wv.loadData(Marquezina.get_url_final(),"text/html","utf-8");
	}
        public ArrayList<Uri> download_file(String[] urls_file,String[] fileName) {
            DefaultHttpClient httpclient = new DefaultHttpClient();             
            ArrayList<Uri> aux_uri=new ArrayList<Uri>();
            Uri nombreArchivo;
            try {
                // Every request uses a POST on one shared client. Any exception leaves the loop,
                // so the URIs collected before it are still returned.
                for (int l = 0; l < urls_file.length; l++) {
                    HttpPost httppost = new HttpPost(urls_file[l]);
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    InputStream inputstrem = entity.getContent();
                    File f = null;
                    // When external storage is not mounted, f stays null. The f.exists() call then
                    // throws a NullPointerException, which the generic catch logs, and the method
                    // returns what it has so far.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        f = new File(Environment.getExternalStorageDirectory(),
                                "imgCruzAzul");
                    }
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    File outputFile = new File(f, fileName[l]);
                    // Rejects names whose canonical path leaves the download folder. For example,
                    // "../x.pdf" resolves to the folder's parent and is skipped, while "x.pdf"
                    // resolves inside it and passes.
                    if (!outputFile.getCanonicalPath().startsWith(
                            f.getCanonicalPath() + File.separator)) {
                        Log.d("Cruz Azul", "Nombre de archivo no valido: " + fileName[l]);
                        // The skipped response body must still be consumed so the client's
                        // connection is released before the next request on the same client.
                        entity.consumeContent();
                        continue;
                    }
                    outputFile.setReadable(true, false);
                    outputFile.setWritable(true, false);
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    // The finally block closes both streams even if a read or write throws; the
                    // exception then reaches the outer catch and ends the loop.
                    try {
                        byte[] buffer = new byte[8192];
                        int length = 0;
                        while ((length = inputstrem.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                    } finally {
                        fos.close();
                        inputstrem.close();
                    }
                    // Only files present on disk are turned into URIs, so the result may be
                    // shorter than the input arrays.
                    if (outputFile.exists()) {
                        nombreArchivo = Uri.fromFile(outputFile);
                        aux_uri.add(nombreArchivo);                        
                    }
                }
            } catch (MalformedURLException e) {
                Log.d("Cruz Azul", "MalformedURLException: " + e.getMessage());
            } catch (IOException e) {
                Log.d("Cruz Azul", "IOException: " + e.getMessage());
            } catch (Exception e) {
                Log.d("Cruz Azul", "Exception: " + e.getMessage());
            }
            // Reached on every path because no catch rethrows, so the client's connections are
            // always released before returning.
            httpclient.getConnectionManager().shutdown();
            return aux_uri;
        }
        /**
         * Shown by the map banner's accept button when the GPS provider is off.
         */
        public void showDialog(){
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        	// Not cancelable, so the back key cannot dismiss it and the user must pick one of the
        	// two buttons.
        	alertDialogBuilder.setMessage("Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?").setCancelable(false).
        	setPositiveButton("Si",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                startActivity(callGPSSettingIntent);
				}
			});
        	alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
					// Declining closes the whole activity. The splash flag is cleared and the
					// banner is slid away, as on a cancel, but the pending map action stays in the
					// list.
					finish();
					dialog.cancel();
	            	mapas_bean.setSplash_galg(false);
					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
			    	slide.setDuration(1000);
					slide.setFillAfter(true); 
					layout_ias.startAnimation(slide);
					layout_ias.setVisibility(View.GONE);
					trans_banner.setVisibility(View.GONE);
				}
		    });
        	AlertDialog alert=alertDialogBuilder.create();
        	alert.show();
        }   
        /**
         * Prepares the mail action's attachments. It must only run while pub_not.get(0) is a
         * Click2mail_Bean, which holds because it is started from the mail branch alone.
         */
        private class SrvDownl extends AsyncTask<Void, Void, Boolean> {
            /**
             * Built when the task is constructed, which happens in onPostExecute on the UI thread.
             */
            ProgressDialog midia=new ProgressDialog(CruzAzul_RedesSociales.this);

			@Override
            protected void onPreExecute() {
				
            	midia.setTitle("Cargando archivos...");
            	midia.show();
            }
            @Override
            protected Boolean doInBackground(Void... params) {
            	try {
            		// These fields are written from the background thread and read later by the
            		// mail accept button on the UI thread.
            		lst_dir=((Click2mail_Bean)pub_not.get(0)).getRecipient();
            		lst_file=((Click2mail_Bean)pub_not.get(0)).getDatos_file();
            		String[] uf = new String[lst_file.size()];
            		String[] fn = new String[lst_file.size()];
            		for (int l=0;l<lst_file.size();l++ ){
            			uf[l]=lst_file.get(l).getUrl_file();
            			fn[l]=lst_file.get(l).getFile_name();
            		}
            		direcciones=new String[lst_dir.size()];
                	for(int d=0;d<lst_dir.size();d++){
                		direcciones[d]=lst_dir.get(d);
                	}
                	uris=download_file(uf, fn);
                    
				} catch (Exception e) {
					Log.e("Crua Azul", "Error en la descarga de los archivos: "+e.getMessage());
				}
                // Always reports true, even after a logged failure; onPostExecute ignores the
                // result and only closes the dialog.
                return true;
            }
            @Override
            protected void onPostExecute(Boolean result) {
            	if(midia.isShowing()){
       			 midia.dismiss();
       		 	}
            }
        }
		/**
		 * Loads the ticker headlines and the promotion entries in the background, then builds the
		 * ticker and the banner on the UI thread.
		 */
		private class SrvMarquezina extends AsyncTask<Void, Void, Boolean> {
			 private ProgressDialog dialo=new ProgressDialog(CruzAzul_RedesSociales.this);

		        @Override
		        protected void onPreExecute() {

		        	
					dialo.setMessage("Cargando...");
					dialo.show();
		        }
		        @Override
		        protected Boolean doInBackground(Void... params) {
		            // Without a network connection nothing is fetched and false is returned, which
		            // leads to the toast in onPostExecute.
		            if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))) { 
		       // Marquezina keeps its headlines across calls, so the XML feed is fetched and
		       // parsed only while that store is empty.
		       if(Marquezina.estaVacio()){//Revisa si noticias array fue llenado o no
		    	   XMLArrays xmls=new XMLArrays();
		    	   noticias= xmls.getNoticiaByEquipoArray();
		        	marque= new Marquezina();
		        	marque.titulares(noticias);
		       }
		       // The promotion list is reloaded on every online run, whether or not the headlines
		       // were cached.
		       ias=Local.getIas_pub();
		                } else {

		                    return false;
		                }
		                return true;
		        }
		        @Override

		        protected void onPostExecute(final Boolean success) {

		            
		            // Success means only that a connection existed; the ticker is drawn and the
		            // banner is built from whatever ias holds.
		            if (success) {
		            	marquesina();//ejecuta la marquensina
		    			
		    		
		 			try {		
		 				// Any exception in the loop, for example from a null ias list, skips the
		 				// remaining entries. The dialog still closes below because that code sits
		 				// after the try.
		 				for (int g = 0; g < ias.size(); g++) {
		 					final IAS_Bean aux_ias=ias.get(g);
		 					// Only entries whose section string contains this screen's identifier
		 					// drive the banner; all others are ignored.
		 					if(aux_ias.getSeccion().contains("com.brisarix.cruzazul.redes")){
		 						if (aux_ias.getClicks2().isEmpty())
		 							continue;
		 						pub_not=aux_ias.getClicks2();
		 						// Each branch reads pub_not.get(0). An entry with an empty list is
		 						// skipped above.
		 						if(pub_not.get(0) instanceof Click2url_Bean){
		 							// The same banner views are reused by every branch, so a later
		 							// matching entry overwrites the image, text and listeners
		 							// bound here.
		 							Log.d("CruzAzul Oficial", "Entre a c2url");
		 			
		 			//Asignacion de datos a los contenedores de la publicidad
		 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
		 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
		 			img_pub.setTag(((Click2url_Bean)pub_not.get(0)).getUrl_img());
		 			irlp.DisplayImage(((Click2url_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
		 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
		 			text_pub.setText(((Click2url_Bean)pub_not.get(0)).getText_pub());
		 			
					final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
					// Accepting opens the in-app web view with the action's browser URL, then
					// closes the banner the same way cancel does.
					btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 					
		 					Intent inte = new Intent(CruzAzul_RedesSociales.this,CruzAzul_WebView.class);
		 						inte.putExtra("url", ((Click2url_Bean)pub_not.get(0)).getUrl_browser());
		 						startActivity(inte);
		 						
		 						// Slides the banner 1000 pixels upward over one second. fillAfter
		 						// keeps it in the end position, and GONE removes it from the
		 						// layout.
		 						TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
		 				    	slide.setDuration(1000);
		 						slide.setFillAfter(true);   
		 						layout_ias.startAnimation(slide);
		 						layout_ias.setVisibility(View.GONE);
		 						trans_banner.setVisibility(View.GONE);
		 						btn_aceptar_pub.setEnabled(false);
		 						// Drops the action just handled and stores the shortened list back
		 						// on the entry, so a later visit shows the next action or skips
		 						// the entry once the list is empty.
		 						pub_not.remove(0);
		 						aux_ias.setClicks2(pub_not);
		 			}
		 				});
		 			
					// Cancel closes the banner and consumes the action without running it.
					ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
					btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
		 			    	slide.setDuration(1000);
		 					slide.setFillAfter(true); 
		 					layout_ias.startAnimation(slide);
		 					layout_ias.setVisibility(View.GONE);
		 					trans_banner.setVisibility(View.GONE);
		 					// Disabling accept here too prevents a second removal from the shared
		 					// list after the banner is dismissed.
		 					btn_aceptar_pub.setEnabled(false);
 							pub_not.remove(0);
 							aux_ias.setClicks2(pub_not);
		 			}
		 				});	
		 			
		 			baner_show=true;}
		         				// These are separate ifs, not else-ifs; no click has removed
		         				// anything yet, so each test reads the same first action.
		         				if(pub_not.get(0) instanceof Click2video_Bean){
		     			Log.d("CruzAzul Oficial", "Entre a c2video");

				 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
				 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
				 			img_pub.setTag(((Click2video_Bean)pub_not.get(0)).getUrl_img());
				 			irlp.DisplayImage(((Click2video_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
				 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
				 			text_pub.setText(((Click2video_Bean)pub_not.get(0)).getText_pub());
				 			
				 			final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
			 				btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
				 				
				 				@Override
				 				public void onClick(View v) {
				 					// The vnd.youtube: scheme asks for the video by id in an app
				 					// that handles that scheme.
				 					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+ ((Click2video_Bean)pub_not.get(0)).getId_video()));
				 					try {
				 						startActivity(i);
				 					} catch (ActivityNotFoundException e) {
				 						// Without an app for the video, the banner still closes.
				 					}

				 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
				 			
			 				ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
			 				btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
				 				
				 				@Override
				 				public void onClick(View v) {
				 					
				 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
		     	// The SMS branch binds the same views; its accept button opens a messaging app
		     	// instead of a page.
		     	if(pub_not.get(0) instanceof Click2sms_Bean){
		     		Log.d("CruzAzul Oficial", "Entre a c2sms");

			 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
			 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
			 			img_pub.setTag(((Click2sms_Bean)pub_not.get(0)).getUrl_img());
			 			irlp.DisplayImage(((Click2sms_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
			 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
			 			text_pub.setText(((Click2sms_Bean)pub_not.get(0)).getText_pub());
			 			
			 			final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
		 				btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {

								// smsto: targets the given number, and the sms_body extra fills in
								// the message text without sending it.
								Uri uri = Uri.parse("smsto:"+ ((Click2sms_Bean)pub_not.get(0)).getPhone_number());
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra("sms_body", ((Click2sms_Bean)pub_not.get(0)).getMessage());
                                startActivity(it);
							
                                  
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
			 			
		 				ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
		 				btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
		     	// The call branch places a call to the action's number when accepted.
		     	if(pub_not.get(0) instanceof Click2call_Bean){
		     		Log.d("CruzAzul Oficial", "Entre a c2call");

			 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
			 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
			 			img_pub.setTag(((Click2call_Bean)pub_not.get(0)).getUrl_img());
			 			irlp.DisplayImage(((Click2call_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
			 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
			 			text_pub.setText(((Click2call_Bean)pub_not.get(0)).getText_pub());
			 			
			 			final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
		 				btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {

                             String number = "tel:" + ((Click2call_Bean)pub_not.get(0)).getPhone_number();
                             // ACTION_CALL dials at once without a confirmation screen, which
                             // Android allows only when the app holds the CALL_PHONE permission.
                             Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
                             startActivity(callIntent);
							
                                  
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
			 			
		 				ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
		 				btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
		     	
		     	// The mail branch is the only one that starts background work at bind time.
		     	if(pub_not.get(0) instanceof Click2mail_Bean){
		     		Log.d("CruzAzul Oficial", "Entre a c2mail");

			 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
			 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
			 			img_pub.setTag(((Click2mail_Bean)pub_not.get(0)).getUrl_img());
			 			irlp.DisplayImage(((Click2mail_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
			 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
			 			text_pub.setText(((Click2mail_Bean)pub_not.get(0)).getText_pub());
			 			
			 			
			 			// Starts downloading attachments and copying recipients while the banner
			 			// is on screen, so they are ready if accept is pressed after the download
			 			// ends.
			 			SrvDownl srvd = new SrvDownl();
						srvd.execute();
						
			 			final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
		 				btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {
			 					try {
			 					   // SEND_MULTIPLE takes a list of stream URIs. Any failure here
			 					   // is logged, and the banner still closes and the action is
			 					   // still consumed.
			 					   Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
							   	   send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean)pub_not.get(0)).getSubject());
		                           send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean)pub_not.get(0)).getBody());
		                           send.putExtra(Intent.EXTRA_EMAIL, direcciones);
		                           send.setType("application/pdf"); 
		                           // Attaches whatever uris holds at click time: the initial empty
		                           // list, or the result of the finished download.
		                           send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		                           startActivity(Intent.createChooser(send, "Send mail..."));

								} 
			 					catch(Exception e){
			 						Log.e("Crua Azul", "Error en el onClick de btn_aceptar_pub: "+e.getMessage());
			 					}			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
			 			
		 				ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
		 				btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
		     	if(pub_not.get(0) instanceof Click2map_Bean){
		     		Log.d("CruzAzul Oficial", "Entre a c2map");

			 			ImageLoaderRaw irlp=new ImageLoaderRaw(CruzAzul_RedesSociales.this);
			 			ImageView img_pub=(ImageView)findViewById(R.id.imagen_pub);
			 			img_pub.setTag(((Click2map_Bean)pub_not.get(0)).getUrl_img());
			 			irlp.DisplayImage(((Click2map_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_RedesSociales.this, img_pub);
			 			TextView text_pub=(TextView)findViewById(R.id.texto_pub);
			 			text_pub.setText(((Click2map_Bean)pub_not.get(0)).getText_pub());
			 			
			 			// Each List_Map becomes one index in six parallel arrays, so position m in
			 			// every array describes the same place.
			 			ArrayList<List_Map>lst_map=((Click2map_Bean)pub_not.get(0)).getDatos_map();
			 			
			 			// The arrays are final so the accept listener below can capture them and
			 			// pass them to the map screen.
			 			final String[] titulos = new String[lst_map.size()];
			 			final String[] subtitulos = new String[lst_map.size()];
			 			final String[] url_img_u = new String[lst_map.size()];
			 			final String[] url_brw_u = new String[lst_map.size()];
			 			final String[] latitude = new String[lst_map.size()];
			 			final String[] longitude = new String[lst_map.size()];
			 			
			 			for(int m =0;m<lst_map.size();m++){
			 				titulos[m]=lst_map.get(m).getTitulo();
			 				subtitulos[m]=lst_map.get(m).getSubtitulo();
			 				url_img_u[m]=lst_map.get(m).getUrl_img_ubication();
			 				url_brw_u[m]=lst_map.get(m).getUrl_browser_ubication();
			 				latitude[m]=lst_map.get(m).getLatitude();
			 				longitude[m]=lst_map.get(m).getLongitude();	
			 				
			 			}
			 			
			 			final ImageButton btn_aceptar_pub=(ImageButton)findViewById(R.id.boton_aceptar_pub);
		 				btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {			 					
			 					// GPS is checked at click time, not when the banner is built.
			 					locationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			 					boolean gpsenable= locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            		       	    if(gpsenable==true){
            		       	    	Intent mapas = new Intent(CruzAzul_RedesSociales.this,Mapas_Localizacion.class);
	          		                mapas.putExtra("Titulos", titulos);
	          		                mapas.putExtra("Subtitulos", subtitulos);
	          		                mapas.putExtra("Url_img", url_img_u);
	          		                mapas.putExtra("Url_brw", url_brw_u);
	          		                mapas.putExtra("Latitude", latitude);
	          		                mapas.putExtra("Longitude", longitude);
	          		              // Marks the map screen as opened from here before it starts;
	          		              // showDialog's No button sets the same flag to false.
	          		              mapas_bean.setSplash_galg(true);
					                	startActivity(mapas);
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
				 				    	slide.setDuration(1000);
				 						slide.setFillAfter(true); 
				 						layout_ias.startAnimation(slide);
				 						layout_ias.setVisibility(View.GONE);
				 						trans_banner.setVisibility(View.GONE);
				 						btn_aceptar_pub.setEnabled(false);
				 						pub_not.remove(0);
				 						aux_ias.setClicks2(pub_not);}
            		       	    else{
								// With GPS off the banner stays open and the action is not
								// removed, so accepting again after enabling GPS still works.
								showDialog();
									}
			 					}
			 				});
			 			
		 				ImageButton btn_cancelar_pub=(ImageButton)findViewById(R.id.boton_cancelar_pub);
		 				btn_cancelar_pub.setOnClickListener(new View.OnClickListener() {
			 				
			 				@Override
			 				public void onClick(View v) {
			 					
			 					TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000f); 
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
		 				}
		 			 catch (Exception e) {
								// Errors from any entry are only logged; the banners already bound
								// before the failure remain in place.
								Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute redes: "+e.getMessage());
								
							}
		 			
		 			
		            } else {
		            	// Shown when there was no network; the ticker and banner are not built.
		            	Toast.makeText(CruzAzul_RedesSociales.this, "No estas conectado a ninguan red de datos. Comprueba la red.", Toast.LENGTH_LONG).show();
		            }
		        	 // The banner slide-in is nested here, so it runs only if the loading dialog
		        	 // is still showing at this point.
		        	 if( dialo.isShowing()){
		       			 dialo.dismiss();
		       			 
		       			 if(baner_show){
		       			trans_banner.setVisibility(View.VISIBLE);
		       			 layout_ias.setVisibility(View.VISIBLE);
		       			 // The reverse of the close animation: the banner moves from 1000 pixels
		       			 // above into place over one second.
		       			 TranslateAnimation slide = new TranslateAnimation(0, 0, -1000f,0); 
		       						    	slide.setDuration(1000);
		       								slide.setFillAfter(true); 
		       								layout_ias.startAnimation(slide);
		       						}
		       		 		}
		            	  
		        }
}}
