/*
 * The activity behind the app's home screen. onCreate picks padding from the display width and
 * wires the sliding-drawer menu buttons, each of which opens another screen. On first run it
 * writes a seed file, and on every run it advances a rating counter. It then starts SrvMarquezina,
 * which shows a progress dialog while it builds the ticker, registers the device and loads
 * publicity beans, and it starts the image service. The background task and the rating dialog keep
 * their state in files through evaluacion. The static veces field carries the counter value from
 * votacion and Dialogo into those file writes. marquesina runs only after the task succeeds,
 * because it reads the Marquezina content that the task fills.
 */
package com.brisarix.CAZ.clas;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.Partido;
import com.brisarix.CAZ.WS.RegistroWS;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.face.CruzAzul_FanAzul_FotoAzul_Menu;
import com.brisarix.CAZ.minutos.CruzAzul_Minuto;
import com.brisarix.CAZ.servicio.servicio_imagenes;
import com.brisarix.CAZ.util.evaluacion;
import com.brisarix.ias.util.IAS_Bean;
import com.brisarix.ias.ws.XMLparser;
import com.xtify.android.sdk.PersistentLocationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CruzAzul_Principal extends Activity 
{
	/**
	 * Written off the main thread by the background task and passed straight on to
	 * Marquezina.titulares.
	 */
	private ArrayList<?> noticias = null;
	/**
	 * Filled at the start of onCreate and used as the token element of the registration XML, so it
	 * is set before the task that sends it is executed.
	 */
	private String key = "";
	ImageView img = null;
	String TAG = "Cruz Azul";
	String vecesS = "";
	private Marquezina marque;
	RegistroWS rws = new RegistroWS();
    private SlidingDrawer slidingDrawer;
	private ImageButton slideHandleButton;
	RelativeLayout rl_sliding;
	/**
	 * Parsed publicity beans from the background task, handed on to Local.setIas_pub.
	 */
	private ArrayList<IAS_Bean> ias = null;
	/**
	 * Static so that the dialog listeners can reach it through the static accessors; it holds the
	 * last counter value as text.
	 */
	private static String veces;
	/**
	 * Files handled through evaluacion: the rating counter, the last registration answer, and the
	 * three-entry list written by registrar.
	 */
	private static final String votArchivo = "votiCA.dat";
	private static final String regArchivo = "regiCA.dat";
	private static final String imgArchivo = "imgisCA.dat";

	public void onCreate(Bundle savedInstanceState)
	{
		PersistentLocationManager per=new PersistentLocationManager(this);
		key=per.getUserKey();
		// requestWindowFeature must run before setContentView; calling it after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WindowManager miwmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = miwmanager.getDefaultDisplay(); 
		
		setContentView(R.layout.inicio_hdpi);
		
		
			
		rl_sliding = (RelativeLayout)findViewById(R.id.content_inicio);
		
		// The two width ranges don't overlap: 480 gives 15/30 padding, 320 gives 10/15, and 240 or
		// less keeps the layout's own padding.
		if ( display.getWidth() > 320){
			Log.d(TAG, "principal > 320");
			rl_sliding.setPadding(15, 30, 15, 30);
		}
		if ( display.getWidth() > 240 && display.getWidth() <= 320){
			Log.d(TAG, "principal > 240 && <=320");
			rl_sliding.setPadding(10, 15, 10, 15);
		}
		
		// Listeners are attached only after setContentView, since findViewById searches the
		// inflated layout.
		botones();
		flecha();
		
		// The seed list is written only while imgArchivo is missing, so later launches keep
		// whatever values the file has since been given.
		if (!evaluacion.ExisteArchivo(imgArchivo))
		{
			registrar();
		}
		
		// Runs on every creation, so each launch moves the rating counter one step.
		votacion();
		
		
		
		// The task's onPostExecute calls marquesina; iniciarSrv starts the service at once without
		// waiting for the task.
		SrvMarquezina srvMarq;
		srvMarq = new SrvMarquezina();
		srvMarq.execute();
		iniciarSrv();
		
	}
	
	//Sliding Drawer
	public void flecha()
	{
		// The handle's image is swapped on open and close so the arrow always shows the drawer's
		// state.
		slideHandleButton = (ImageButton) findViewById(R.id.handle_inicio);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.drawer_inicio);
		
		slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() 
		{
			public void onDrawerOpened() 
			{
				slideHandleButton.setBackgroundResource(R.drawable.arrow_close);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() 
		{
			public void onDrawerClosed() 
			{
				slideHandleButton.setBackgroundResource(R.drawable.arrow);
			}
		});
	}
	//Click en botones
	public void botones()
	{
		// Final so the anonymous listeners can capture it; most buttons close the drawer before
		// starting their screen.
		final SlidingDrawer sd = (SlidingDrawer) findViewById(R.id.drawer_inicio);
		
		ImageButton ib1 = (ImageButton) findViewById(R.id.ButtonNoticias_inicio);
		ib1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Noticias.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		ImageButton ib2 = (ImageButton) findViewById(R.id.ButtonResultados_inicio);
		ib2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Resultados.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		ImageButton ib3 = (ImageButton) findViewById(R.id.ButtonMinamin_inicio);
		ib3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// This button checks the match feed before it opens the minute-by-minute screen.
				final Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Minuto.class);
				final Partido pa = new Partido();
				// The feed is read off the main thread; the answer is shown back on it.
				new Thread()
				{
					public void run()
					{
						final String partido = pa.executeHttpGet();
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								try 
								{
									// An answer starting with "null" means no match and only a
									// toast is shown; any other answer shows a toast and opens the
									// screen. If partido itself is null, startsWith throws and the
									// catch only logs it.
									if (partido.startsWith("null"))  
									{
										Toast aviso =   Toast.makeText(CruzAzul_Principal.this, "No hay partido por el momento", Toast.LENGTH_LONG); 
										aviso.show(); 
									}
									else
									{
										Toast aviso =   Toast.makeText(CruzAzul_Principal.this, "El partido ya comenzo", Toast.LENGTH_LONG); 
										aviso.show(); 
										startActivity(intent);
									}
								} 
								catch (Exception e) 
								{
									Log.v("BOTON MINAMIN", "Error: " + e.getMessage());
								}
							}
						});
					}
				}.start();
				// The drawer closes right away, while the thread may still be waiting on the feed.
				sd.animateClose();
			}
		});
		ImageButton ib4 = (ImageButton) findViewById(R.id.ButtonEquipo_inicio);
		ib4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Equipo.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		ImageButton ib5 = (ImageButton) findViewById(R.id.ButtonGalerias_inicio);
		ib5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Galerias.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		ImageButton ib6 = (ImageButton) findViewById(R.id.ButtonRedes_inicio);
		ib6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_RedesSociales.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		ImageButton ib7 = (ImageButton) findViewById(R.id.ButtonFan_inicio);
		ib7.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_FanAzul_FotoAzul_Menu.class);
				sd.animateClose();
				esperar(intent);
			}
		});
		
		// Nuva petición Promociones
		ImageButton ib8 = (ImageButton) findViewById(R.id.ButtonPromo_inicio);
		ib8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens an external viewer for the link through ACTION_VIEW and, unlike the other
				// buttons, leaves the drawer as it is.
				Uri uri = Uri.parse("http://promos.example/ofertas");     
				Intent inte = new Intent(Intent.ACTION_VIEW, uri);     
				startActivity(inte);
			}
		});
		//Wallpapers
		ImageButton ib9 = (ImageButton) findViewById(R.id.ButtonWall_inicio);
		ib9.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(CruzAzul_Principal.this, CruzAzul_Wallpapers.class);
				sd.animateClose();
				esperar(intent);
			}
		});
	}
	/**
	 * Every button except the match and promotion buttons starts its screen through here.
	 */
	public void esperar(Intent intent)
	{
		startActivity(intent);
	}
	//Funcion para la cargar la marquesina al webview
	public void marquesina()
	{
		WebView wv;
		// JavaScript and plugins are enabled so the ticker markup can run; loadData takes the
		// content as an HTML string, not as a URL to fetch.
		wv=(WebView)findViewById(R.id.webviewprincipal01);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");
	 
	}
	//Boton para iniciar el menu, y para salir de la actividad
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// Back and Home finish the activity and Menu toggles the drawer; every key still goes to
		// super, so default handling runs as well.
		final SlidingDrawer sd = (SlidingDrawer) findViewById(R.id.drawer_inicio);
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
	        finish(); 
	    }
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
	        finish(); 
	    }
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
	        if (sd.isOpened())	    	
	        	sd.animateClose();
	        else
	        	sd.animateOpen();
	    }
		return super.onKeyDown (keyCode, event);	         
	}
	
		
	/**
	 * The dialog is created in the constructor, which runs on the main thread in onCreate. It is
	 * shown in onPreExecute and dismissed in onPostExecute whatever the result.
	 */
	private class SrvMarquezina extends AsyncTask<Void, Void, Boolean>
	{
		ProgressDialog pg;
		
		public SrvMarquezina()
		{
			pg=new ProgressDialog(CruzAzul_Principal.this);
		}
		@Override
		protected void onPreExecute() 
		{
			pg.setMessage("Cargando...");
			pg.show();
		}
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			Boolean b; 
			
			// Without a connection all work is skipped and false is returned, which leads to the
			// offline toast.
			if ( InternetConexion.estaConectado(getSystemService(Context.CONNECTIVITY_SERVICE))  )     
			{
				
				// The ticker is built only while Marquezina's static content is empty, so later
				// launches in the same process reuse it.
				if (Marquezina.estaVacio())
				{	
	        		XMLArrays xmls = new XMLArrays();
	        		noticias = xmls.getNoticiaByEquipoArray();	        		
	        		marque = new Marquezina();
	        		marque.titulares(noticias);
				}
					
				//Check Registro
		        try
		        {
		        	// With no file, the device registers and the answer is written with append
		        	// false. A stored "Android ok" or "ya registrado" counts as registered. Any
		        	// other stored answer, for example an error text, triggers a new registration
		        	// whose answer is written with flag true.
		        	if (!evaluacion.ExisteArchivo(regArchivo))
		        	{
		        		rws.setxmlinfo(ObtengoValores(key));
		        		String valor = rws.setUserApp();
		        		
		        		evaluacion.EscribirArchivo(valor,regArchivo, false);
			        	     
			        	Log.d(TAG, "Nuevo Registo: " + valor);
		        	}
		        	else
		        	{
		        		String respu = evaluacion.cargarArchivoR(regArchivo);
		        		if (!(respu.equals("Android ok")))
		        		{
		        			if (!(respu.equals("ya registrado")))
		        			{
		        				rws.setxmlinfo(ObtengoValores(key));
		        				String valor = rws.setUserApp();
		        				evaluacion.EscribirArchivo(valor, regArchivo, true);
		        				Log.d(TAG, "ReNuevo Registo: " + valor);
		        			}
		        			else
		        				Log.d(TAG, "Dispositivo Ya Registrado");
		        		}
		        		else
		        			Log.d(TAG, "Dispositivo Ya Registrado");
		        	}
		        	
		        	//Check IAS
		        	try
		        	{
						// A failure in the registration step jumps to the outer catch and skips
						// this download. A failure here is caught on its own, so Local.setIas_pub
						// is not called and ias keeps its earlier value.
						XMLparser xp = new XMLparser();
		        		ias = xp.getPublicidadArray(envio_IAS());
		        		Local.setIas_pub(ias);
		        	}
		        	catch (Exception ed)
		        	{
		        		Log.e(TAG, "Error en la descarga del IAS");
		        	}
		        	
				}
				catch(Exception e)
				{
					Log.e(TAG, "ERROR REGISTRO: " + e.getMessage());
				}
		        		        
				// True whenever connected, even when registration or IAS failed, so marquesina
				// still runs.
				b = true;
			} 
			else
			{
				b = false;
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if ( !result )
			{
				CharSequence texto = "No estas conectado a ninguan red de datos. Comprueba la red.";
				Toast toast = Toast.makeText(CruzAzul_Principal.this, texto , Toast.LENGTH_LONG);
				toast.show();
			}
			
			else
			{
				marquesina();			
			}
							
			if (pg.isShowing()) 
			{
				pg.dismiss();
			}
		}
	}
	
	/**
	 * Builds the request for the publicity parser. The email is the first Google account name in
	 * upper case; with no account, concatenation writes the text "null". The time fields are not
	 * zero-padded: 9:05:03 comes out as 9:5:3.
	 */
	public String envio_IAS()
	{
		String email = null;
		
		Time t=new Time();
		t.setToNow(); 
		
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		Log.d(TAG, "Account: " + accounts);
		if (accounts.length > 0)
			Log.d(TAG, "Account[0].Class: " + accounts[0].getClass());
		
		if (accounts.length > 0 ) 
			email = accounts[0].name.toUpperCase();
		
		WindowManager miwmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = miwmanager.getDefaultDisplay();
        
        final TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        
        String devicedata = tManager.getDeviceId();
		String uid = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID).toUpperCase();
		String modelo = android.os.Build.MODEL.toUpperCase();
		String idioma = Locale.getDefault().toString().toUpperCase(); 
		
		// Only a real device id is upper-cased; the Build.DEVICE fallback is kept as it is.
		if (devicedata==null)
			devicedata = android.os.Build.DEVICE;	
		else
			devicedata = devicedata.toUpperCase();

		String xml_ias = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" 
			+ "<pojo class=\"General\"><aplicacion-id>COM.ICOM.CRUZAZUL</aplicacion-id><uid>" + uid + "-" + devicedata 
			+ "</uid><os>ANDROID</os><modelo>" + modelo 
			+ "</modelo><resolucion>"+ display.getWidth() + "," + display.getHeight() 
			+ "</resolucion><idioma>" + idioma 
			+ "</idioma><sexo>-</sexo><edad>-</edad><correo>" + email 
			+ "</correo><ubicacion>-</ubicacion><hora>" + t.hour + ":" + t.minute + ":" + t.second + "</hora></pojo>";
		
		Log.d(TAG, "XML_IAS: " + xml_ias.length() + " chars");
		
		return xml_ias;
	
	}
		
		
	/**
	 * Registration XML with llave as the token. Unlike envio_IAS, the uid and model values are
	 * sent without upper-casing, and the same Build.DEVICE fallback applies.
	 */
	public String ObtengoValores(String llave)
	{
	    
		final TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String devicedata = tManager.getDeviceId(); //OBTENGO DEVICE
		if (devicedata==null)//En caso de que el devicedata sea nulo en algun dispositivo obtengo esta informacion
			devicedata = android.os.Build.DEVICE;	
		String xml2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><info-app type=\"android\"><app-version>3.4</app-version><id-app>com.brisarix.cruzazul</id-app><device-type>"+android.os.Build.MODEL+"</device-type><os-name>"+android.os.Build.DISPLAY+"</os-name><os-version>"+android.os.Build.VERSION.RELEASE+"</os-version><uid>"+android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)+"-"+devicedata+"</uid><token>"+llave+"</token><email>contacto@correo.example</email><device-name>"+android.os.Build.DEVICE+"</device-name></info-app>";
		
		Log.e(TAG, xml2);
		   
		return xml2;
	}
	
	/**
	 * A missing file becomes "1". Values up to 5 are incremented and written back, so 0 becomes 1
	 * and 5 becomes 6. A 6 shows the dialog and leaves the file for its buttons to change. A 7
	 * means already rated and nothing changes. Anything above 7 is reset to 1. Starting from a
	 * fresh install, launches two to six write 2 through 6 and the seventh launch shows the
	 * dialog.
	 */
	public void votacion()
	{		
		if (!evaluacion.ExisteArchivo(votArchivo))
		{
			evaluacion.EscribirArchivo("1", votArchivo, false);
			Log.d(TAG, "Nueva Votacion: 1");
		}
		else
		{			
			String respu = evaluacion.cargarArchivoR(votArchivo);
			
			int aux = Integer.valueOf(respu);
			
			Log.d(TAG, "VOTACION AUX: " + aux);
			
			if ( aux <= 5 )
			{
				aux++;
				this.setVeces(String.valueOf(aux));
				evaluacion.EscribirArchivo(this.getVeces(), votArchivo, true);
				Log.d(TAG, "VOTACION <=5: " + aux);	
				
			}
			else if ( aux == 6 )
			{
				Dialogo();
				Log.d(TAG, "Ejecutando Dialogo");
			}
			else if ( aux == 7 )
			{
				Log.d(TAG, "App ya votada");
			}
			else
			{
				this.setVeces("1");
				evaluacion.EscribirArchivo(this.getVeces(), votArchivo, true);
				Log.d(TAG, "Votacion Existente Definida 1");
			}
		}
	}
	
	/**
	 * The dialog is not cancelable, so one of the buttons must be pressed. Calificar stores 7, so
	 * the dialog is never asked again, and opens the app's store page. Cancelar stores 1, and the
	 * dialog returns on the sixth launch after that.
	 */
	private void Dialogo()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
        builder.setMessage("Tu opini\u00f3n y calificaci\u00f3n es importante. \u00bfDeseas calificarla ahora?")
				       .setCancelable(false)
				       .setPositiveButton("Calificar", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				    	  	CruzAzul_Principal.setVeces("7");
				    	  	evaluacion.EscribirArchivo(CruzAzul_Principal.getVeces(), votArchivo, true);
				    	  	Uri uri = Uri.parse("market://details?id=com.brisarix.CAZ");
				    	  	Intent inte = new Intent(Intent.ACTION_VIEW, uri);
				    	  	startActivity(inte);
				           }
				       })
				       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   CruzAzul_Principal.setVeces("1");
				        	   evaluacion.EscribirArchivo(CruzAzul_Principal.getVeces(), votArchivo, true);
				           }
				       });      
		
        AlertDialog alert = builder.create();
        alert.show();  
	}
	
	private void iniciarSrv()
	{  
        // Started on every onCreate, not just the first.
        startService(new Intent(CruzAzul_Principal.this,servicio_imagenes.class));
	}	
	
	private void registrar()
	{
		try 
		{			
			// The first entry is today's Calendar day of week, where 1 is Sunday and 7 is
			// Saturday; two "0" entries follow. An exception is only logged, so the file may stay
			// missing and the method runs again next launch.
			ArrayList<String> list = new ArrayList<String>();			
			list.add(String.valueOf((Calendar.getInstance()).get(Calendar.DAY_OF_WEEK)));
			list.add("0");
			list.add("0");
			Log.e(TAG, "REGISTRAR " + list.get(0) + " - " + list.get(1));
			evaluacion.EscribirArchivo(list,imgArchivo,false);
			Log.e(TAG, "REGISTRAR 2 " + list.get(0) + " - " + list.get(1));
		}
		catch(Exception e)
		{
			Log.e(TAG, "ERROR REGISTRAR " + e.getMessage());
		}
	}

	/**
	 * Static because the dialog's anonymous listeners call them through the class name.
	 */
	private static String getVeces() {
		return veces;
	}

	private static void setVeces(String veces) {
		CruzAzul_Principal.veces = veces;
	}	
	
}
