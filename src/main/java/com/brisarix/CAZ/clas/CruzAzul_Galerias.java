/*
 * Shows a screen of four tabs and then, once data has loaded, an overlay banner that offers one
 * promotional action. onCreate adds one tab per activity and starts SrvGoles, which fetches the
 * IAS_Bean list off the main thread. Its onPostExecute looks for entries whose section contains
 * the gallery tag and builds the banner from the first queued action of each matching entry: open
 * a web page, play a video, send an SMS, place a call, send an email with attachments, or open a
 * map. The accept and cancel buttons both slide the banner away and drop that action from the
 * entry's list. For email, SrvDownl fetches the attachments through download_file into a folder on
 * external storage and stores their URIs and the recipients in fields that the accept button reads
 * later.
 */
package com.brisarix.CAZ.clas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.CAZ.R;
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

/**
 * State is shared among the two AsyncTasks and the click listeners. Their UI steps run on the main
 * thread, while SrvDownl's background step writes lst_dir, lst_file, direcciones and uris.
 */
public class CruzAzul_Galerias extends TabActivity {
	
	/**
	 * Filled by SrvGoles from Local.getIas_pub() and null until that background step has run.
	 */
	private ArrayList<IAS_Bean> ias = null;
	/**
	 * Fetched again on each map accept click, only to ask whether the GPS provider is enabled.
	 */
	LocationManager locationmanager;
	/**
	 * Set to true by any banner branch that wires the buttons; the dialog-dismiss step in SrvGoles
	 * reads it once to decide whether to slide the banner in.
	 */
	boolean baner_show = false;
	/**
	 * layout_ias and trans_banner are always shown and hidden together; only layout_ias is
	 * animated, while the transparency layer just toggles visibility.
	 */
	View layout_ias;
	ImageView trans_banner;
	/**
	 * Attachment URIs for the email action: an empty list at first, replaced as a whole when
	 * SrvDownl gets the result of download_file.
	 */
	ArrayList<Uri> uris = new ArrayList<Uri>();
	/**
	 * Raw recipient and file lists of the email action, which SrvDownl turns into direcciones and
	 * into local URL and name arrays.
	 */
	ArrayList<String> lst_dir;
	ArrayList<List_File> lst_file;
	/**
	 * Click list of the matching entry being handled; its element 0 is the action the banner
	 * offers, and both buttons remove that element when the banner closes.
	 */
	ArrayList<Object> pub_not;
	/**
	 * Recipients kept as an array because Intent.EXTRA_EMAIL takes a String array.
	 */
	String[] direcciones;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Window features have to be requested before setContentView, because Android refuses them
	    // once content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.galerias_tab);
	    
	    layout_ias = (RelativeLayout) findViewById(R.id.layout_ias);
	    trans_banner = (ImageView) findViewById(R.id.transparencia_banner);
	    
	    Resources res = getResources();
	    TabHost tabHost = getTabHost();
	    TabHost.TabSpec spec;
	    Intent intent;
	    
	    // Each tab gets an icon but no label (null) and hosts a whole activity started from its
	    // intent.
	    intent = new Intent().setClass(this, CruzAzul_Goles.class);
		spec = tabHost.newTabSpec("goles").setIndicator(null, res.getDrawable(R.drawable.boton_goles_tab)).setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, CruzAzul_Celestes.class);
		spec = tabHost.newTabSpec("celestes").setIndicator(null, res.getDrawable(R.drawable.boton_celestes_tab)).setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, CruzAzul_Cartoon.class);
		spec = tabHost.newTabSpec("carton").setIndicator(null, res.getDrawable(R.drawable.boton_carton_tab)).setContent(intent);
	    tabHost.addTab(spec);
	    
	    intent = new Intent().setClass(this, CruzAzul_Salon.class);
		spec = tabHost.newTabSpec("salon").setIndicator(null, res.getDrawable(R.drawable.boton_salon_tab)).setContent(intent);
	    tabHost.addTab(spec);
	    
	    // Selects the first tab added, so the screen opens on it while the banner data is still
	    // loading.
	    tabHost.setCurrentTab(0);
	    
	    SrvGoles srvs = new SrvGoles();
	    srvs.execute();
	}
	
	/**
	 * Loads the promotional entries and builds the banner. Only doInBackground runs off the main
	 * thread, so all view lookups and listeners are set up in onPostExecute.
	 */
	private class SrvGoles extends AsyncTask<Void, Void, Boolean>{

		ProgressDialog dial_pub;
		
		public SrvGoles(){
			// The dialog uses the activity as its context and is shown by onPreExecute before the
			// fetch starts.
			dial_pub = new ProgressDialog(CruzAzul_Galerias.this);
		}
		
		@Override
		protected void onPreExecute() {
			dial_pub.setTitle("Cargando...");
			dial_pub.show();
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected Boolean doInBackground(Void... params) {
			// Assigns the shared field directly; onPostExecute iterates it afterwards on the main
			// thread.
			ias = Local.getIas_pub();
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				 Toast.makeText(CruzAzul_Galerias.this, "NO hay internet", Toast.LENGTH_LONG).show();
			 } else {
				 try
				 {
					 // Every matching entry rewires the same banner views and buttons, so the last
					 // matching entry is the one shown. An entry with an empty click list is
					 // skipped.
					 for (int g=0; g<ias.size(); g++) 
	     	   		 {
						 final IAS_Bean aux_ias = ias.get(g);
						 // contains is a substring test, so any section string that includes this
						 // tag matches, not only an exact one.
						 if (aux_ias.getSeccion().contains("com.brisarix.cruzazul.galerias"))
	     	   			 {
							 if (aux_ias.getClicks2().isEmpty())
							 	continue;
							 // The listeners below read the field pub_not when clicked, not now,
							 // so they act on whatever list it holds at click time. After the
							 // loop, that is the last matching entry's list.
							 pub_not = aux_ias.getClicks2();
							 // Only element 0 is inspected. The if blocks test it against each
							 // action type in turn, and each matching block fills the same image,
							 // text and button views.
							 if (pub_not.get(0) instanceof Click2url_Bean)
    		   				 {
			    	    	    	//Banner de publicidad
								   	Log.d("CruzAzul Oficial", "Entre a c2url");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
									ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2url_Bean)pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2url_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
							    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
								    text_pub.setText(((Click2url_Bean)pub_not.get(0)).getText_pub());
							    	   		
							    	//ImageButton
						    		final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
						    		// Accept opens the action's browser URL inside the app's web
						    		// view activity, then closes the banner with the same steps as
						    		// cancel.
						    		btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
							    			Intent inte = new Intent(CruzAzul_Galerias.this, CruzAzul_WebView.class);
							    			inte.putExtra("url", ((Click2url_Bean)pub_not.get(0)).getUrl_browser());
							    			startActivity(inte);
							    			
							    			// Slides the banner 1000 pixels up over 1000 ms.
							    			// fillAfter holds the end position, and GONE takes the
							    			// banner out of layout so it no longer receives
							    			// touches.
							    			TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
							                slide.setDuration(1000);
							                slide.setFillAfter(true);
							                layout_ias.startAnimation(slide);
							                layout_ias.setVisibility(View.GONE);
							                trans_banner.setVisibility(View.GONE);
							    			
							                // Disabling accept stops a second tap from running the
							                // action twice. Removing element 0 and writing the
							                // shorter list back with setClicks2 means the entry no
							                // longer offers this action.
							                btn_aceptar_pub.setEnabled(false);
							                pub_not.remove(0);
							                aux_ias.setClicks2(pub_not);
										}
						    		});
							    	   		
						    		ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
						    		// Cancel runs the same closing steps without the action, so a
						    		// dismissed offer is dropped just like an accepted one.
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
						    		});
						    		
						    		baner_show = true;
    		   				 }
							 
							 if (pub_not.get(0) instanceof Click2video_Bean)
    		   				 {
			    	    	    	//Banner de publicidad
								   	Log.d("CruzAzul Oficial", "Entre a c2video");
								   	ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
									ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2video_Bean)pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2video_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
							    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
								    text_pub.setText(((Click2video_Bean)pub_not.get(0)).getText_pub());
							    	   		
							    	//ImageButton
						    		final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
						    		btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// Builds a view intent from the scheme prefix and the
											// action's video id.
											Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ((Click2video_Bean)pub_not.get(0)).getId_video()));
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
						    		});
							    	   		
						    		ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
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
						    		});
						    		
						    		baner_show = true;
    		   				 }
							 
							 if (pub_not.get(0) instanceof Click2sms_Bean)
    		   				 {
			    	    	    	//Banner de publicidad
						    	    Log.d("CruzAzul Oficial", "Entre a c2sms");
						    	    ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
									ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2sms_Bean)pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2sms_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
							    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
								    text_pub.setText(((Click2sms_Bean)pub_not.get(0)).getText_pub());
							    	   		
							    	//ImageButton
						    		final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
						    		btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// smsto: with ACTION_SENDTO opens a messaging app
											// addressed to the number, and the sms_body extra
											// pre-fills the text; the user still sends it.
											Uri uri = Uri.parse("smsto:"+((Click2sms_Bean)pub_not.get(0)).getPhone_number());
						    			    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						    			    it.putExtra("sms_body",((Click2sms_Bean)pub_not.get(0)).getMessage());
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
						    		});
							    	   		
						    		ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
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
						    		});
						    		
						    		baner_show = true;
    		   				 }
							 
							 if (pub_not.get(0) instanceof Click2call_Bean)
    		   				 {
			    	    	    	//Banner de publicidad
						    	    Log.d("CruzAzul Oficial", "Entre a c2call");
						    	    ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
									ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2call_Bean)pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2call_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
							    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
								    text_pub.setText(((Click2call_Bean)pub_not.get(0)).getText_pub());
							    	   		
							    	//ImageButton
						    		final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
						    		btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// ACTION_CALL places the call to the tel: URI directly
											// instead of opening the dialer first.
											String number = "tel:"+((Click2call_Bean)pub_not.get(0)).getPhone_number();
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
						    		});
							    	   		
						    		ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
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
						    		});
						    		
						    		baner_show = true;
    		   				 }
							 
							 if (pub_not.get(0) instanceof Click2mail_Bean)
						     {
						    	    //Banner de publicidad
							   	    Log.d("CruzAzul Oficial", "Entre a c2mail");
							   	    ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
								    ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
								    img_pub.setTag(((Click2mail_Bean)pub_not.get(0)).getUrl_img());
								    irlp.DisplayImage(((Click2mail_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
								    			    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
						    	    text_pub.setText(((Click2mail_Bean)pub_not.get(0)).getText_pub());
						    	    
						    	    // Attachments start downloading as soon as this banner is
						    	    // built, not when accept is pressed. SrvDownl reads element 0
						    	    // of pub_not as a Click2mail_Bean.
						    	    SrvDownl srvd = new SrvDownl();
				    				srvd.execute();
				    	    			    	    
						    	    //ImageButton
						    	    final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
						    	    btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
						    			public void onClick(View v) {
						    				try {
						    					// direcciones and uris hold whatever SrvDownl has
						    					// stored by the time of the click. Until it
						    					// finishes, uris is still the initial empty list and
						    					// direcciones is still null.
						    					Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
							    				send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean)pub_not.get(0)).getSubject());
							    				send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean)pub_not.get(0)).getBody());
							    				send.putExtra(Intent.EXTRA_EMAIL, direcciones);
							    				// Every attachment is labelled application/pdf, and
							    				// the chooser lets the user pick which app sends the
							    				// mail.
							    				send.setType("application/pdf");
							    				send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
							    				startActivity(Intent.createChooser(send, "Send mail..."));
						    				}
						    				catch (Exception e) {
												// A failure is only logged; the banner still closes
												// and the action is still consumed.
												Log.e("Crua Azul", "Error en el onClick de btn_aceptar_pub: "+e.getMessage());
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
						    	    });
						    	    
						    	    ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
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
						    	    });
						    	    
						    	    baner_show = true;
						     }
							 
							 if (pub_not.get(0) instanceof Click2map_Bean)
						     {
						    	    //Banner de publicidad
							   	    Log.d("CruzAzul Oficial", "Entre a c2map");
							   	    ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Galerias.this);
								    ImageView img_pub = (ImageView) findViewById(R.id.imagen_pub);
								    img_pub.setTag(((Click2map_Bean)pub_not.get(0)).getUrl_img());
								    irlp.DisplayImage(((Click2map_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Galerias.this, img_pub);
								    			    	   		
								    TextView text_pub = (TextView) findViewById(R.id.texto_pub);
						    	    text_pub.setText(((Click2map_Bean)pub_not.get(0)).getText_pub());
						    	    
						    	    // Copies each List_Map into six parallel arrays at the same
						    	    // index. With three locations, every array has length 3, and
						    	    // index 1 of each holds the second location's title, subtitle,
						    	    // URLs and coordinates. The arrays are final so the listener
						    	    // can capture them.
						    	    ArrayList<List_Map> lst_map = ((Click2map_Bean)pub_not.get(0)).getDatos_map();
						    	    final String[] titulos = new String[lst_map.size()]; 
						    	    final String[] subtitulos = new String[lst_map.size()]; 
						    	    final String[] url_img_u = new String[lst_map.size()]; 
						    	    final String[] url_brw_u = new String[lst_map.size()]; 
						    	    final String[] latitude = new String[lst_map.size()]; 
						    	    final String[] longitude = new String[lst_map.size()]; 
						    	    
						    	    for (int m=0; m<lst_map.size(); m++)
						    	    {
						    	    	titulos[m] = lst_map.get(m).getTitulo();
						    	    	subtitulos[m] = lst_map.get(m).getSubtitulo();
						    	    	url_img_u[m] = lst_map.get(m).getUrl_img_ubication();
						    	    	url_brw_u[m] = lst_map.get(m).getUrl_browser_ubication();
						    	    	latitude[m] = lst_map.get(m).getLatitude();
						    	    	longitude[m] = lst_map.get(m).getLongitude();
						    	    }
						    	    
			    		    		final ImageButton btn_aceptar_pub = (ImageButton) findViewById(R.id.boton_aceptar_pub);
			    		    		btn_aceptar_pub.setOnClickListener(new View.OnClickListener() {
			    						public void onClick(View v) {
			    							// The map opens only while the GPS provider is
			    							// enabled. Otherwise showDialog asks the user to turn
			    							// it on, and the banner and its action stay in place
			    							// unless the user answers No.
			    							locationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				    						if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				    						{
									    	    Intent mapas = new Intent(CruzAzul_Galerias.this, Mapas_Localizacion.class);
									    	    // The six arrays are passed as String[] extras under
									    	    // fixed keys.
									    	    mapas.putExtra("Titulos", titulos);
									    	    mapas.putExtra("Subtitulos", subtitulos);
									    	    mapas.putExtra("Url_img", url_img_u);
									    	    mapas.putExtra("Url_brw", url_brw_u);
									    	    mapas.putExtra("Latitude", latitude);
									    	    mapas.putExtra("Longitude", longitude);
						    					
						    					// Sets the map flag to true before the map activity
						    					// starts; answering No in showDialog sets it back to
						    					// false.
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
				    						}
				    						else
				    						{
				    							showDialog();
				    						}
			    						}
			    		    		});
						    	    
						    	    ImageButton btn_cancelar_pub = (ImageButton) findViewById(R.id.boton_cancelar_pub);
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
						    		});
						    	    
						    	    baner_show = true;
				    		 }
	     	   			 }
					 } //For IAS
				 }//Try
				 catch(Exception e)
				 {
					 // One catch wraps the whole loop, so an exception skips the remaining
					 // entries, but the dismissal step below still runs.
					 Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute galerias: "+e.getMessage());
				 }
			 }
				 
			 // The banner slides down from 1000 pixels above only if the load dialog is still
			 // showing and some branch set baner_show. Otherwise it is not made visible here.
			 if (dial_pub.isShowing()) {
	    		  dial_pub.dismiss();
	    		  if (baner_show)
	    		  {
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
	
	/**
	 * Downloads the email action's attachments behind a progress dialog, filling direcciones and
	 * uris for the accept button.
	 */
	private class SrvDownl extends AsyncTask<Void, Void, Boolean>{

		/**
		 * Built when the task is constructed, which happens inside SrvGoles.onPostExecute on the
		 * main thread.
		 */
		ProgressDialog midia = new ProgressDialog(CruzAzul_Galerias.this);
		
		public SrvDownl(){
			
		}
		
		@Override
		protected void onPreExecute() {
			midia.setTitle("Cargando archivos...");
			midia.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			try
			{
				// Runs on a background thread and reads element 0 of pub_not at that moment,
				// casting it to Click2mail_Bean.
				lst_dir = ((Click2mail_Bean)pub_not.get(0)).getRecipient();
	    	    lst_file = ((Click2mail_Bean)pub_not.get(0)).getDatos_file();
	    	    
	    	    // uf and fn are parallel: file l is fetched from uf[l] and saved under the name
	    	    // fn[l].
	    	    String[] uf = new String[lst_file.size()];
	    	    String[] fn = new String[lst_file.size()];
	    	    for (int l=0; l<lst_file.size(); l++)
	    	    {
	    	    	uf[l] = lst_file.get(l).getUrl_file();
	    	    	fn[l] = lst_file.get(l).getFile_name();
	    	    }
	    	    
	    	    direcciones = new String[lst_dir.size()];
	    	    for (int d=0; d<lst_dir.size(); d++)
	    	    {
	    	    	direcciones[d] = lst_dir.get(d);
	    	    }
	    	    
	    	    // If anything above throws, uris keeps its previous value and the failure is only
	    	    // logged.
	    	    uris = download_file(uf, fn);
			}
			catch(Exception e)
			{
				Log.e("Crua Azul", "Error en la descarga de los archivos: "+e.getMessage());
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Dismisses the dialog only if it is still showing, leaving one the user already
			// closed alone.
			if (midia.isShowing()) {
										  midia.dismiss();
			}
		}
	}
	
	@SuppressWarnings("static-access")
	public  ArrayList<Uri> download_file(String[] urls_file, String[] fileName) {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		ArrayList<Uri> aux_uri = new ArrayList<Uri>();

		try {
			for (int i=0; i<urls_file.length; i++)
			{
				HttpPost httppost = new HttpPost(urls_file[i]);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream inputstrem = entity.getContent();
				
				//Folder
				File folder = null;
				// The folder is a fixed directory under external storage and is set only when
				// storage reports it is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul");
					folder = dir;
				}
				
				// mkdirs also creates any missing parent directories.
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				//Download the file
				File outputFile = new File(folder, fileName[i]);
				// A name such as one with ".." parts could resolve outside the folder, so each
				// name is checked before anything is written.
				if (!isInsideFolder(folder, outputFile)) {
					Log.d("Cruz Azul", "Nombre de archivo no valido: " + fileName[i]);
					// The unread response body is closed before the client is used for the next
					// request.
					inputstrem.close();
					continue;
				}
				// Readable by all users, writable only by the owner.
				outputFile.setReadable(true, false);
				outputFile.setWritable(true, true);
				
				FileOutputStream fos = new FileOutputStream(outputFile);
	            try
	            {
	            	// Copies in 8 KB chunks. read returns -1 at end of stream, which ends the
	            	// loop.
	            	byte[] buffer = new byte[8192]; //8kb
	            	int length = 0;
	            	while ((length = inputstrem.read(buffer)) > 0)
	            	{
	            		fos.write(buffer, 0, length);
	            	}
	            }
	            finally
	            {
	            	// finally closes both streams even when a write fails, before the exception
	            	// reaches the outer catches.
	            	fos.close();
	            	inputstrem.close();
	            }

	            // Only a file that exists on disk gets a URI.
	            if (outputFile.exists())
	            {
	            	Uri nombreArchivo = Uri.fromFile(outputFile);
		            aux_uri.add(nombreArchivo);
	            }
			}
	        // Any exception ends the loop early. Each catch only logs, and the URIs gathered so
	        // far are still returned.
	        return aux_uri;
	    } catch (MalformedURLException e) {
	       Log.d("Cruz Azul", "MalformedURLException: " + e.getMessage());
	    } catch (IOException e) {
	        Log.d("Cruz Azul", "IOException: " + e.getMessage());
	    } catch (Exception e) {
	        Log.d("Cruz Azul", "Exception: " + e.getMessage());
        }

		return aux_uri;
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, and requires the target to
	 * start with the folder path plus a separator. With folder /x/img, the name "../img2/a.pdf"
	 * resolves to /x/img2/a.pdf: it starts with /x/img but not with /x/img/, so it is rejected,
	 * while "a.pdf" gives /x/img/a.pdf and passes. A base that already ends in a separator, such
	 * as the root, does not get a second one.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	/**
	 * Asks the user to enable GPS for the map action. setCancelable(false) means back or an
	 * outside touch will not dismiss it, so one of the two buttons has to be chosen.
	 */
	public void showDialog()    
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
						
				// set dialog message
				alertDialogBuilder
					.setMessage("Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?")
					.setCancelable(false)
					.setPositiveButton("Si",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) 
						{
							// Opens the system location settings. The activity and banner stay as
							// they are, so accept can be pressed again after the user comes back.
							Intent callGPSSettingIntent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(callGPSSettingIntent);
						}
					  });
					alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) 
						{
							// finish only schedules the close, so the lines after it still run:
							// they clear the map flag and slide the banner away without removing
							// the map action from the list.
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
									
				// create alert dialog
				AlertDialog alert = alertDialogBuilder.create();
						
				// show it
				alert.show();
	}
}
