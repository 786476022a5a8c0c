/*
 * Builds the results screen. onCreate wires two navigation buttons and starts SrvMarquezina, which
 * loads headlines and ad entries in the background. Its onPostExecute then renders the marquee and
 * fills a promo banner from the first click action of entries in the results section. Each action
 * type gives the accept and cancel buttons listeners that slide the banner away and drop that
 * action from the entry's list. The mail type also starts SrvDownl, which fills the fields
 * direcciones and uris through download_file before the accept listener reads them.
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

/**
 * Results screen: a news marquee, buttons to the tournament and table screens, and a promo banner
 * built from the IAS entries of the "com.brisarix.cruzazul.resultados" section.
 */
@SuppressWarnings("rawtypes")
public class CruzAzul_Resultados extends Activity
{
	
	/**
	 * Headline list returned by XMLArrays and handed to Marquezina.titulares; it is fetched only
	 * while Marquezina reports itself empty.
	 */
	private ArrayList<?> noticias = null;
	
	private Marquezina marque;
	
	/**
	 * Ad entries from Local.getIas_pub. The field stays null until a connected run of
	 * SrvMarquezina assigns it, and onPostExecute iterates it.
	 */
	private ArrayList<IAS_Bean> ias = null;
	
	LocationManager locationmanager;
	
	/**
	 * Banner container. It is slid in after loading and hidden again by any accept or cancel
	 * listener, or by the No button of the GPS dialog.
	 */
	View layout_ias;
	
	/**
	 * Overlay that is always shown and hidden together with layout_ias.
	 */
	ImageView trans_banner;
	
	/**
	 * Click actions of the entry currently on the banner. Every listener and SrvDownl read element
	 * 0 at run time, and accept or cancel remove it and store the shortened list back on the
	 * entry.
	 */
	ArrayList<Object> pub_not;
	
	/**
	 * Set by any of the six action branches and read once the loading dialog is dismissed, to
	 * decide whether the banner slides in.
	 */
	boolean baner_show = false;
	
	/**
	 * Attachment URIs for the mail action. The field starts as an empty list and is replaced by
	 * the result of download_file, so an accept pressed before the download ends attaches nothing.
	 */
	ArrayList<Uri> uris = new ArrayList<Uri>();
	
	/**
	 * Mail recipients copied by SrvDownl from the mail action; it stays null until that task
	 * reaches this step.
	 */
	String[] direcciones;
	
	ArrayList<String> lst_dir;
	
	ArrayList<List_File> lst_file;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise the platform
		// throws when it is applied to installed content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultados);
		
		this.layout_ias = (RelativeLayout) this.findViewById(R.id.layout_ias);
		
		this.trans_banner = (ImageView) this.findViewById(R.id.transparencia_banner);
		
		// The buttons are wired before loading starts, so navigation works while the progress
		// dialog is up.
		CruzAzul_Resultados.this.botonmenu();
		
		SrvMarquezina srvma = new SrvMarquezina();
		srvma.execute();
		
	}
	
	/**
	 * Each image button starts its own screen: the calendar button opens the tournaments list and
	 * the table button opens the standings table, with no extras passed.
	 */
	public void botonmenu()
	{
		ImageButton calendario = (ImageButton)findViewById(R.id.botoncalendario);
		calendario.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Resultados.this,CruzAzul_Resultados_Torneos.class);
				startActivity(intent);
			}
		});
		ImageButton tabla = (ImageButton)findViewById(R.id.botontabla);
		tabla.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Resultados.this,CruzAzul_Resultados_Tabla.class);
				startActivity(intent);
			}
		});	
	}
	
	/**
	 * Loads the HTML string built by Marquezina as page data rather than as a URL, with JavaScript
	 * and plugins enabled. It runs from onPostExecute, after titulares has filled the marquee.
	 */
	public void marquesina()
	{
		WebView wv = (WebView)findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
	}
	
	/**
	 * For each index i, posts to urls_file[i] and writes the response body to fileName[i] inside
	 * the imgCruzAzul folder on external storage, reusing one HTTP client. Index i of both arrays
	 * describes the same file. Any exception ends the whole loop, so with three URLs where the
	 * second throws IOException, the result holds only the first file's URI.
	 */
	public ArrayList<Uri> download_file(String[] urls_file, String[] fileName)
	{
		DefaultHttpClient httpclient = new DefaultHttpClient();
		ArrayList<Uri> aux_uri = new ArrayList<Uri>();
		try
		{
			for(int i = 0; i < urls_file.length; i++)
			{
				HttpPost httppost = new HttpPost(urls_file[i]);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream inputstrem = entity.getContent();
				File f = null;
	    		
	    		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    			f = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul");
	    		
	    		// The folder and any missing parents are created on first use.
	    		if(!f.exists())
	    			f.mkdirs();
	    		
	    		File outputFile = new File(f, fileName[i]);
	    		// A name such as "../a.pdf" resolves outside the folder, so the entry is skipped:
	    		// its stream is closed and no URI is added, and the loop moves on.
	    		if(!isInsideFolder(f, outputFile))
	    		{
	    			Log.d("Cruz Azul", "Nombre de archivo no valido: "+fileName[i]);
	    			inputstrem.close();
	    			continue;
	    		}
	    		// The file is made readable by everyone, not only the owner, because its file URI
	    		// is handed to another app in the mail intent.
	    		outputFile.setReadable(true , false);
	    		outputFile.setWritable(true);
	    		
	    		FileOutputStream fos = new FileOutputStream(outputFile);
	    		try
	    		{
	    			// Copies in 8 KB chunks until read returns -1 at end of stream.
	    			byte[] buffer = new byte [8*1024];
	    			int length;
	    			while ((length = inputstrem.read(buffer)) > 0)
	    			{
	    				fos.write(buffer, 0, length);
	    			}
	    		}
	    		finally
	    		{
	    			// Both streams are closed even when a write fails. The exception then reaches
	    			// the outer catch, which ends the loop.
	    			fos.close();
	    			inputstrem.close();
	    		}
		        
		        // Only files that exist after writing get a URI, so the result can be shorter than
		        // the input arrays.
		        if(outputFile.exists())
				{
		        	Uri nombreArchivo = Uri.fromFile(outputFile);
					aux_uri.add(nombreArchivo);
				}
			}
		}
		catch (MalformedURLException e)
		{
			Log.d("Cruz Azul", "MalformedURLException: "+e.getMessage());
        }
        catch (IOException e)
        {
        	Log.d("Cruz Azul", "IOException: "+e.getMessage());
        }
        catch (Exception e)
        {
        	Log.d("Cruz Azul", "Exception: "+e.getMessage());
        }
		return aux_uri;
	}
	
	/**
	 * Canonical paths resolve ".." and links before the prefix test. The appended separator stops
	 * a sibling such as /sd/imgCruzAzulX/a.pdf from matching /sd/imgCruzAzul/, and it also rejects
	 * the folder itself.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Non-cancelable GPS prompt shown by the map action. Si opens location settings and leaves the
	 * banner up, so accept can be pressed again. No finishes the activity, clears the mapas_bean
	 * splash flag and hides the banner.
	 */
	public void showDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setMessage( "Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?")
		.setCancelable(false).setPositiveButton("Si",new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int id)
		{
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(callGPSSettingIntent);
		}
		});
		
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int id)
		{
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
		
		AlertDialog alert = alertDialogBuilder.create();
		
		alert.show();
	}
	
	/**
	 * Prepares attachments for the mail action. It is started only from the mail branch, where
	 * pub_not.get(0) is a Click2mail_Bean. It always returns true: failures are only logged, and
	 * the dialog is dismissed either way.
	 */
	private class SrvDownl extends AsyncTask<Void, Void, Boolean>
	{
		ProgressDialog midia = new ProgressDialog(CruzAzul_Resultados.this);
		
		@Override
		protected void onPreExecute()
		{
			midia.setTitle("Cargando archivos...");
			midia.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				CruzAzul_Resultados.this.lst_dir = ((Click2mail_Bean) CruzAzul_Resultados.this.pub_not.get(0)).getRecipient();
				CruzAzul_Resultados.this.lst_file = ((Click2mail_Bean) CruzAzul_Resultados.this.pub_not.get(0)).getDatos_file();
				
				// The parallel arrays keep each file's URL and name at the same index, as
				// download_file expects.
				String[] uf = new String[CruzAzul_Resultados.this.lst_file.size()];
				String[] fn = new String[CruzAzul_Resultados.this.lst_file.size()];
				
				for(int l = 0; l < CruzAzul_Resultados.this.lst_file.size(); l++)
				{
					uf[l] = CruzAzul_Resultados.this.lst_file.get(l).getUrl_file();
					fn[l] = CruzAzul_Resultados.this.lst_file.get(l).getFile_name();
				}
				
				CruzAzul_Resultados.this.direcciones = new String[CruzAzul_Resultados.this.lst_dir.size()];
				
				for(int d = 0; d < CruzAzul_Resultados.this.lst_dir.size(); d++)
					CruzAzul_Resultados.this.direcciones[d] = CruzAzul_Resultados.this.lst_dir.get(d);
				
				// Replaces the shared URI list that the mail accept listener attaches.
				CruzAzul_Resultados.this.uris = CruzAzul_Resultados.this.download_file(uf, fn);
			}
			catch (Exception e)
			{
				Log.e("Crua Azul", "Error en la descarga de los archivos: "+e.getMessage());
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(midia.isShowing())
				midia.dismiss();
		}
	}
	
	
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Progress dialog shown for the whole load. Whether it is still showing decides if the
		 * banner appears.
		 */
		private ProgressDialog dialo = new ProgressDialog(CruzAzul_Resultados.this);
		
		@Override
		protected void onPreExecute()
		{
			dialo.setMessage("Cargando contenido");
			dialo.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			Boolean connected = false;
			// Offline, nothing is fetched and the result stays false, so onPostExecute only shows
			// the toast.
			if (InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE)))
			{
				// Headlines are fetched only while Marquezina has none, so later runs reuse the
				// marquee already built.
				if(Marquezina.estaVacio())
				{
					XMLArrays xmls = new XMLArrays();
					noticias = xmls.getNoticiaByEquipoArray();
					marque = new Marquezina();
					marque.titulares(noticias);
					
				}
				
				// Ad entries are refreshed on every connected run, even when the headlines are
				// reused.
				ias = Local.getIas_pub();
				connected = true;
				
			}
			return connected;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(!result)
			{
				Toast.makeText(CruzAzul_Resultados.this,"No estas conectado a ninguan red de datos. Comprueba la red.",Toast.LENGTH_LONG).show();
			}
			else
			{
				// The marquee is loaded before banner setup, so an exception in the banner loop
				// does not stop it.
				CruzAzul_Resultados.this.marquesina();
				
				try
				{
					// Each entry in the results section with a non-empty action list reconfigures
					// the same image, text and buttons, so the last such entry is the one shown.
					// An exception ends the loop, is logged, and leaves whatever was set up so
					// far.
					for(int i = 0; i < ias.size(); i++)
					{
						final IAS_Bean aux_ias = ias.get(i);
						if(aux_ias.getSeccion().contains("com.brisarix.cruzazul.resultados"))
						{
							// The separate if blocks below each test pub_not.get(0) again. An
							// entry with an empty clicks list is skipped.
							if (aux_ias.getClicks2().isEmpty())
								continue;
							// The listeners below read this field when clicked, not when created.
							pub_not = aux_ias.getClicks2();
							// URL action: accept opens CruzAzul_WebView with the "url" extra.
							if(pub_not.get(0) instanceof Click2url_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2url");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2url_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2url_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2url_Bean)pub_not.get(0)).getText_pub());
								
								// Declared final so the cancel listener can also disable it.
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
										Intent inte = new Intent(CruzAzul_Resultados.this,CruzAzul_WebView.class); 
										inte.putExtra("url", ((Click2url_Bean)pub_not.get(0)).getUrl_browser());
										startActivity(inte);
										
										// Slides the banner up 1000 px over one second. fillAfter
										// keeps it at the end position, and GONE then removes it
										// from layout.
										TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1000);
										slide.setDuration(1000);
										slide.setFillAfter(true);
										layout_ias.startAnimation(slide);
										layout_ias.setVisibility(View.GONE);
										trans_banner.setVisibility(View.GONE);
										
										// Disabling accept and removing element 0 consumes the
										// action. For a list [url, sms], the entry is left holding
										// [sms].
										btn_aceptar_pub.setEnabled(false);
										pub_not.remove(0);
										aux_ias.setClicks2(pub_not);
									}
								});
								
								// Cancel dismisses and consumes the action the same way, without
								// launching anything.
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
							// Video action: accept builds a view intent from the video id.
							if(pub_not.get(0) instanceof Click2video_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2video");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2video_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2video_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2video_Bean)pub_not.get(0)).getText_pub());
								
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
								
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
							// SMS action: accept opens the messaging app addressed to the number
							// with the body filled in. The user still sends it.
							if(pub_not.get(0) instanceof Click2sms_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2sms");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2sms_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2sms_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2sms_Bean)pub_not.get(0)).getText_pub());
								
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
								});
								
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
							// Call action: ACTION_CALL places the call directly instead of opening
							// the dialer.
							if(pub_not.get(0) instanceof Click2call_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2call");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2call_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2call_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2call_Bean)pub_not.get(0)).getText_pub());
								
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
								
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
							if(pub_not.get(0) instanceof Click2mail_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2mail");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2mail_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2mail_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2mail_Bean)pub_not.get(0)).getText_pub());
								
								// The download starts as soon as the mail banner is set up, before
								// accept is pressed, so the attachments can be ready by then.
								SrvDownl srvd = new SrvDownl();
								srvd.execute();
								
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
										try
										{
											// Sends the subject, the body, the recipients from
											// direcciones and the URIs from uris through a
											// chooser, typed as PDF. A failure is logged and the
											// banner still closes.
											Intent send = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
											send.putExtra(Intent.EXTRA_SUBJECT,((Click2mail_Bean)pub_not.get(0)).getSubject());
							    			send.putExtra(Intent.EXTRA_TEXT,((Click2mail_Bean)pub_not.get(0)).getBody());
							    			
							    			send.putExtra(Intent.EXTRA_EMAIL, CruzAzul_Resultados.this.direcciones);
							    			
							    			send.setType("application/pdf");
							    			send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);   			
							    			startActivity(Intent.createChooser(send, "Send mail..."));
										}
										catch (Exception e)
										{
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
								
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
							// Map action: each location is spread over six parallel arrays, where
							// index m in every array describes one place, and passed as extras to
							// Mapas_Localizacion.
							if(pub_not.get(0) instanceof Click2map_Bean)
							{
								Log.d("CruzAzul Oficial", "Entre a c2map");
								
								ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_Resultados.this);
								ImageView img_pub = (ImageView)findViewById(R.id.imagen_pub);
								img_pub.setTag(((Click2map_Bean)pub_not.get(0)).getUrl_img());
								irlp.DisplayImage(((Click2map_Bean)pub_not.get(0)).getUrl_img(), CruzAzul_Resultados.this, img_pub);
								TextView text_pub = (TextView)findViewById(R.id.texto_pub);
								text_pub.setText(((Click2map_Bean)pub_not.get(0)).getText_pub());
								
								final ArrayList<List_Map> lst_map = ((Click2map_Bean)pub_not.get(0)).getDatos_map();
								
								final String[] titulos = new String[lst_map.size()];
								final String[] subtitulos = new String[lst_map.size()];
								final String[] url_img_u = new String[lst_map.size()];
								final String[] url_brw_u = new String[lst_map.size()];
								final String[] latitude = new String[lst_map.size()];
								final String[] longitude = new String[lst_map.size()];
								
								for(int m = 0; m < lst_map.size(); m++)
								{
									titulos[m] = lst_map.get(m).getTitulo();
									subtitulos[m] = lst_map.get(m).getSubtitulo();
									url_img_u[m] = lst_map.get(m).getUrl_img_ubication();
									url_brw_u[m] = lst_map.get(m).getUrl_browser_ubication();
									latitude[m] = lst_map.get(m).getLatitude();
									longitude[m] = lst_map.get(m).getLongitude();
								}
								
								final ImageButton btn_aceptar_pub = (ImageButton)findViewById(R.id.boton_aceptar_pub);
								btn_aceptar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
										locationmanager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

										// Without GPS enabled, the action is neither launched nor
										// consumed and the banner stays. Only the dialog appears.
										if(locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER))
										{
											Intent mapas = new Intent(CruzAzul_Resultados.this,Mapas_Localizacion.class);
											mapas.putExtra("Titulos", titulos);
											mapas.putExtra("Subtitulos", subtitulos);
											mapas.putExtra("Url_img", url_img_u);
											mapas.putExtra("Url_brw", url_brw_u);
											mapas.putExtra("Latitude", latitude);
											mapas.putExtra("Longitude", longitude);
											// The splash flag is set before the maps screen
											// starts, and the No button of the GPS dialog clears
											// it again.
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
											CruzAzul_Resultados.this.showDialog();
										}
									}
								});
								
								ImageButton btn_cancelar_pub = (ImageButton)findViewById(R.id.boton_cancelar_pub);
								btn_cancelar_pub.setOnClickListener(new OnClickListener()
								{
									public void onClick(View v)
									{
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
					}
				}
				catch (Exception e)
				{
					Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute resultados: "+e.getMessage());
				}
			}
			
			// If the user backed out of the cancelable loading dialog, isShowing is false and the
			// banner stays hidden even when an action was set up.
			if(dialo.isShowing())
			{
				dialo.dismiss();
				
				if(CruzAzul_Resultados.this.baner_show)
				{
					trans_banner.setVisibility(View.VISIBLE);
					layout_ias.setVisibility(View.VISIBLE);
					
					// Mirrors the exit slide: the banner moves from 1000 px above down to its
					// place over one second.
					TranslateAnimation slide = new TranslateAnimation(0, 0, -1000, 0);
					slide.setDuration(1000);
					slide.setFillAfter(true);
					layout_ias.startAnimation(slide);
				}
			}
		}
	}
	
}
