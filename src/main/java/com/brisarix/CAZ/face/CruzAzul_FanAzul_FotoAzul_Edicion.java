/*
 * Shows a photo passed in as bytes through EquipoBean.getArra() and lets the user lay accessory
 * images over it, then save the result to external storage or post it to Facebook. A
 * sliding-drawer list offers 36 thumbnails, and tapping an unlocked one adds an accesorios_fff
 * view with the matching full-size image to the photo layout. The menu sets the static
 * EquipoBean.setOpc mode (1 rotate, 2 move, 3 zoom) that each accesorios_fff reads on touch.
 * Saving and uploading both render the whole window's drawing cache, so the overlays go into the
 * image.
 */
package com.brisarix.CAZ.face;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.brisarix.CAZ.LoginButton;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.SessionEvents;
import com.brisarix.CAZ.SessionStore;
import com.brisarix.CAZ.facebook.AsyncFacebookRunner;
import com.brisarix.CAZ.facebook.Facebook;
import com.brisarix.CAZ.facebook.Util;
import com.brisarix.CAZ.miAuthListener;
import com.brisarix.CAZ.miDialogListener;
import com.brisarix.CAZ.miLogoutListener;
import com.brisarix.CAZ.miRequestListener;
import com.brisarix.CAZ.miUploadListener;
import com.brisarix.CAZ.servicio.servicio_imagenes;
import com.brisarix.CAZ.util.EquipoBean;
import com.brisarix.CAZ.valuesF;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CruzAzul_FanAzul_FotoAzul_Edicion extends ListActivity {

	/**
	 * Rows for the drawer list; inicializarEquipoBeanes replaces this list after the adapter has
	 * taken the first one.
	 */
	private ArrayList<EquipoBean> m_EquipoBeans = null;
	private IconListViewAdapter m_adapter;
	private Facebook mFacebook;
	private AsyncFacebookRunner myAsRunner;
	private LoginButton mLoginButton;
	private ImageButton muploadFoto;
	/**
	 * Thumbnail drawables shown in the list, indexed the same as accesorios_real so a tapped row
	 * picks its full-size image.
	 */
	int[] accesorios = new int[36];
	int[] accesorios_real = new int[36];
	SlidingDrawer sd; 
	SlidingDrawer sd_face;
	View view;
	byte[] arregloimg = null;
	byte[] arra = null;
	RelativeLayout ll;
	/**
	 * Highest list position that is unlocked; with getLiberar() returning 0 it is 11, so rows 0 to
	 * 11 (12 items) are usable.
	 */
	int delib;


	/**
	 * Session listeners added in InicarFacebook and removed again in onDestroy.
	 */
	private miAuthListener mout;
	private miLogoutListener milogout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cruzazul_fanazul_fotoazul_edicion);

		delib=servicio_imagenes.getLiberar()+11;
		Log.d("Cruz Azul", "DELIB: "+delib);
		System.gc();
		// BitmapFactory.decodeByteArray returns null when these bytes are not a decodable image.
		arregloimg = EquipoBean.getArra();
		Bitmap bitmap = BitmapFactory.decodeByteArray(arregloimg, 0, arregloimg.length);
		BitmapDrawable bmd = new BitmapDrawable(bitmap);

		/**************Se llenan los arrays de accesorios************************************************************************/
		accesorios[0]=R.drawable.accesorio_1;   accesorios[1]=R.drawable.accesorio_2;
		accesorios[2]=R.drawable.accesorio_3;   accesorios[3]=R.drawable.accesorio_4;
		accesorios[4]=R.drawable.accesorio_5;   accesorios[5]=R.drawable.accesorio_6;
		accesorios[6]=R.drawable.accesorio_7;   accesorios[7]=R.drawable.accesorio_8;
		accesorios[8]=R.drawable.accesorio_9;   accesorios[9]=R.drawable.accesorio_10;
		accesorios[10]=R.drawable.accesorio_11;   accesorios[11]=R.drawable.accesorio_12;
		accesorios[12]=R.drawable.accesorio_13;   accesorios[13]=R.drawable.accesorio_14;
		accesorios[14]=R.drawable.accesorio_15;   accesorios[15]=R.drawable.accesorio_16;
		accesorios[16]=R.drawable.accesorio_17;   accesorios[17]=R.drawable.accesorio_18;
		accesorios[18]=R.drawable.accesorio_19;   accesorios[19]=R.drawable.accesorio_20;
		accesorios[20]=R.drawable.accesorio_21;   accesorios[21]=R.drawable.accesorio_22;
		accesorios[22]=R.drawable.accesorio_23;   accesorios[23]=R.drawable.accesorio_24;
		accesorios[24]=R.drawable.accesorio_25;   accesorios[25]=R.drawable.accesorio_26;
		accesorios[26]=R.drawable.accesorio_27;   accesorios[27]=R.drawable.accesorio_28;
		accesorios[28]=R.drawable.accesorio_29;   accesorios[29]=R.drawable.accesorio_30;
		accesorios[30]=R.drawable.accesorio_31;   accesorios[31]=R.drawable.accesorio_32;
		accesorios[32]=R.drawable.accesorio_33;   accesorios[33]=R.drawable.accesorio_34;
		accesorios[34]=R.drawable.accesorio_35;   accesorios[35]=R.drawable.accesorio_36;
		accesorios_real[0]=R.drawable.accesorio_real_1;   accesorios_real[1]=R.drawable.accesorio_real_2;
		accesorios_real[2]=R.drawable.accesorio_real_3;   accesorios_real[3]=R.drawable.accesorio_real_4;
		accesorios_real[4]=R.drawable.accesorio_real_5;   accesorios_real[5]=R.drawable.accesorio_real_6;
		accesorios_real[6]=R.drawable.accesorio_real_7;   accesorios_real[7]=R.drawable.accesorio_real_8;
		accesorios_real[8]=R.drawable.accesorio_real_9;   accesorios_real[9]=R.drawable.accesorio_real_10;
		accesorios_real[10]=R.drawable.accesorio_real_11;   accesorios_real[11]=R.drawable.accesorio_real_12;
		accesorios_real[12]=R.drawable.accesorio_real_13;   accesorios_real[13]=R.drawable.accesorio_real_14;
		accesorios_real[14]=R.drawable.accesorio_real_15;   accesorios_real[15]=R.drawable.accesorio_real_16;
		accesorios_real[16]=R.drawable.accesorio_real_17;   accesorios_real[17]=R.drawable.accesorio_real_18;
		accesorios_real[18]=R.drawable.accesorio_real_19;   accesorios_real[19]=R.drawable.accesorio_real_20;
		accesorios_real[20]=R.drawable.accesorio_real_21;   accesorios_real[21]=R.drawable.accesorio_real_22;
		accesorios_real[22]=R.drawable.accesorio_real_23;   accesorios_real[23]=R.drawable.accesorio_real_24;
		accesorios_real[24]=R.drawable.accesorio_real_25;   accesorios_real[25]=R.drawable.accesorio_real_26;
		accesorios_real[26]=R.drawable.accesorio_real_27;   accesorios_real[27]=R.drawable.accesorio_real_28;
		accesorios_real[28]=R.drawable.accesorio_real_29;   accesorios_real[29]=R.drawable.accesorio_real_30;
		accesorios_real[30]=R.drawable.accesorio_real_31;   accesorios_real[31]=R.drawable.accesorio_real_32;
		accesorios_real[32]=R.drawable.accesorio_real_33;   accesorios_real[33]=R.drawable.accesorio_real_34;
		accesorios_real[34]=R.drawable.accesorio_real_35;   accesorios_real[35]=R.drawable.accesorio_real_36;
		m_EquipoBeans = new ArrayList<EquipoBean>();

		// The adapter is backed by the list just created, and rows added through it land in that
		// list.
		m_adapter = new IconListViewAdapter(this, R.layout.iconrow_fotoazul, m_EquipoBeans);
		setListAdapter(m_adapter);
		// Must run after both drawable arrays are filled and the adapter exists, since it reads
		// accesorios and adds through m_adapter.
		inicializarEquipoBeanes();
		sd = (SlidingDrawer) findViewById(R.id.sliding_fotoaguila_accesorios);
		sd_face = (SlidingDrawer) findViewById(R.id.slidinface);

		ImageView marcoagua = (ImageView) findViewById(R.id.imagen_piedefoto);
		marcoagua.setBackgroundResource(R.drawable.pie_de_foto);
		ImageView miimage = (ImageView) findViewById(R.id.imagen_fotomontaje);
		miimage.setImageDrawable(bmd);
		view = findViewById(R.id.relativelayout_fotoaguila); 
		ll=(RelativeLayout)findViewById(R.id.relativelayout_fotoaguila); 
		// New overlays start in move mode until the menu picks another.
		EquipoBean.setOpc(2);
		InicarFacebook();
		// The drawable now holds the decoded pixels, so the source bytes are no longer needed
		// here.
		arregloimg=null;
		System.gc();

	}

	private void inicializarEquipoBeanes()
	{
		try 
		{
			// One row per thumbnail, so 36 rows, each holding only its drawable id.
			m_EquipoBeans = new ArrayList<EquipoBean>();
			for(int i=0;i<accesorios.length;i++) {
				EquipoBean aux=new EquipoBean();
				aux.setEquipoBeanImage(accesorios[i]);		
				m_EquipoBeans.add(aux);}

			Log.i("Añadidos ",m_EquipoBeans.size()+"");
		} 
		catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}

		// Adding through the adapter copies the rows into its backing list, the first
		// m_EquipoBeans, which the list view shows.
		if (m_EquipoBeans != null && m_EquipoBeans.size() > 0) {
			for (int i = 0; i < m_EquipoBeans.size(); i++) 
				m_adapter.add(m_EquipoBeans.get(i));
		}
		m_adapter.notifyDataSetChanged();
		// The list view keeps its own reference through setListAdapter; later code here does not
		// use m_adapter.
		m_adapter=null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.cruzazul_fanazul_fotoazul_menufff, menu);
		return true;
	}

	@Override

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The mode is static on EquipoBean, so it applies to every overlay already placed, not
		// just the next one.
		case R.id.rotar:
			EquipoBean.setOpc(1);
			break;

		case R.id.mover:
			EquipoBean.setOpc(2);
			break;

		case R.id.zoom:
			EquipoBean.setOpc(3);
			break;

		case R.id.salvar:
			try{
				// The root view covers the whole window, so the capture includes the photo, footer
				// image and all overlays.
				View v1 = view.getRootView();
				v1.setDrawingCacheEnabled(true);
				Bitmap bm = v1.getDrawingCache();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object  
				arra = baos.toByteArray(); 
				Salvar(arra);
				baos.close();
				arra=null;
				System.gc();
				// With a valid session the login button is clicked before leaving; finish runs
				// only if saving did not throw, otherwise the error is logged and the editor stays
				// open.
				if(mFacebook.isSessionValid()){
					mLoginButton.performClick();
				}finish();
			}catch(Exception e){
				Log.e("Cruz Azul","Error en salvar fff: "+e.getMessage());
			}
			break;

		case R.id.accesorios:
			sd.bringToFront();
			sd.animateOpen();
			break;

		case R.id.faceame:
			sd_face.bringToFront();
			sd_face.animateOpen();
			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		arregloimg=null;
		arra=null;
		System.gc();
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Same threshold as delib: with getLiberar() at 0, positions 0 to 11 add an overlay and 12
		// to 35 only show the toast.
		if(position<=(servicio_imagenes.getLiberar())+11)
		{	
			// The row position indexes accesorios_real, so row 5 adds accesorio_real_6.
			accesorios_fff accesorio = new accesorios_fff(this,accesorios_real[position]);
			ll.addView(accesorio);
			sd.bringToFront();
			sd.animateClose();
		}
		else{
			Toast.makeText(this, "Cada semana se desbloqueará una imagen más para que disfrutes de esta sección!. Espera tu notificación pronto!.", Toast.LENGTH_LONG).show();
			sd.animateClose();
		}
	}

	private void InicarFacebook(){

		// A missing app id only shows an alert; setup continues.
		if (valuesF.getAppId() == null) {
			Util.showAlert(this, "Warnig", "Facebook aplication");
		}

		mLoginButton = (LoginButton) findViewById(R.id.login_noticias);
		muploadFoto = (ImageButton) findViewById(R.id.publicar_noticias);
		mFacebook = new Facebook(valuesF.getAppId());
		myAsRunner = new AsyncFacebookRunner(mFacebook);
		mout = new miAuthListener(this);
		mout.setBtnPublish(muploadFoto);
		mout.setBtnUpload(muploadFoto);
		mout.setMiAsynruner(myAsRunner);
		milogout = new miLogoutListener(this);
		milogout.setBtnPublish(muploadFoto);
		milogout.setBtnUpload(muploadFoto);
		// Restoring the stored session first lets the isSessionValid checks below see an earlier
		// login.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(mout);
		SessionEvents.addLogoutListener(milogout);

		mLoginButton.init(this, mFacebook);
		final miUploadListener uploadlis = new miUploadListener(this);
		final miDialogListener dialiglis = new miDialogListener(this,myAsRunner); 
		final miRequestListener requestlis = new miRequestListener();

		muploadFoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The photo is uploaded only when the share drawer is open; the drawer is closed
				// first.
				if (sd_face.isOpened()) {
					sd_face.close();


					try{

						View v1 = view.getRootView();
						v1.setDrawingCacheEnabled(true);
						Bitmap bm = v1.getDrawingCache();

						ByteArrayOutputStream baos = new ByteArrayOutputStream();  
						bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object  
						arra = baos.toByteArray(); 
						// The params carry the method name and the PNG bytes and are sent as a
						// POST, with results going to uploadlis.
						Bundle params = new Bundle();
						params.putString("method", "photos.upload");
						params.putByteArray("picture", arra);
						myAsRunner.request(null, params, "POST", uploadlis);
						baos.close();
						arra=null;
						System.gc();
					}catch(IOException e1){
						Log.e("Seleccion Mexicana","Error al captar imagen para subirla al face: "+e1.getMessage());
					}

				}

				
				// The feed dialog opens on every click, whether or not the upload above ran.
				Bundle bun = new Bundle();
				bun.putString("message"	, " ");
				bun.putString("picture",		"http://apps-host.example/es/inicio.jsp");
				bun.putString("link", 			"http://www.vendor-site.example/web/es/inicio");
				bun.putString("name",		"FAN AZUL Cruz Azul App");
				// The caption starts with the static miRequestListener.nombre.
				bun.putString("caption", 	new StringBuilder().append(miRequestListener.nombre).append(" se está divirtiendo con la sección Fan Azul desde su Smartphone Android a través de Cruz Azul Oficial.").toString());
				bun.putString("description", 	"Diviértete editando tus fotos y saca el Azul que llevas dentro.");
				bun.putString("source", "http://apps-host.example/cruzazul/resources/monga.jpg");
				mFacebook.dialog(CruzAzul_FanAzul_FotoAzul_Edicion.this, "feed", bun, dialiglis);	

			}
		});

		// The "me" request is only sent when a session is already valid.
		if (mFacebook.isSessionValid()) {
			myAsRunner.request("me", requestlis);
		}

		// Publishing is shown only with a valid session; the auth and logout listeners were given
		// this same button.
		muploadFoto.setVisibility(mFacebook.isSessionValid()?
				View.VISIBLE:View.INVISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in InicarFacebook.
		SessionEvents.removeAuthListener(mout);
		SessionEvents.removeLogoutListener(milogout);
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the login flow started by the activity are handed to the Facebook object so
		// it can finish authorizing.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	public void Salvar(byte[] miarr) throws IOException {
		Time t=new Time();
		t.setToNow(); // get current time
		// Time.month counts from 0, so one is added and March is 3. Hour, minute and second are
		// joined without padding, so 9:07:03 becomes "973".
		String fileName = "FotoAguila_"+t.year+"_"+(t.month+1)+"_"+t.monthDay+"_"+t.hour+t.minute+t.second+".jpg";
		int quality = 100;
		// The input is the PNG capture; it is decoded and written again as JPEG at quality 100 to
		// match the .jpg name.
		Bitmap bitsave = BitmapFactory.decodeByteArray(miarr, 0, miarr.length);

		File f = null;
		// The folder FotoAazul sits at the root of external storage.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			f = new File(Environment.getExternalStorageDirectory(), "FotoAazul");   
		}
		// mkdirs creates the folder and any missing parents the first time a photo is saved.
		if(!f.exists()){
			f.mkdirs(); 
		}
		File ff=new File(f,fileName);

		Log.d("Cruz Azul", fileName);
		FileOutputStream fileoutstream = new FileOutputStream(ff); 
		BufferedOutputStream bos = new BufferedOutputStream(fileoutstream);
		bitsave.compress(Bitmap.CompressFormat.JPEG,quality, bos);
		bos.flush();
		bos.close();
		// The media scanner is handed the new file, so it shows in the gallery.
		MediaScannerConnection.scanFile(this, new String[] { ff.getPath() }, null, null);
		fileoutstream.close();
		System.gc();
	}

	/**
	 * Builds the drawer rows: each shows its thumbnail as background, with a padlock image over it
	 * while locked.
	 */
	public class IconListViewAdapter extends ArrayAdapter<EquipoBean> 
	{
		private ArrayList<EquipoBean> items;

		public IconListViewAdapter(Context context, int textViewResourceId,ArrayList<EquipoBean> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if (v == null) 
			{
				// A new row is inflated only when there is no recycled view to reuse.
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.iconrow_fotoazul, null);
			}
			EquipoBean o = items.get(position);
			if (o != null) {
				ImageView desc = (ImageView) v.findViewById(R.id.foto_fotoazul);
				if (desc != null){	
					desc.setImageResource(R.drawable.candado);
					// The padlock is set before the unlock check on every call, so a recycled row
					// never keeps the state of the item it showed before.
					desc.setBackgroundResource(accesorios[position]);
					// unlocked items show no padlock overlay
					if(position<=delib)
					{
						Log.d("Cruz Azul", "Position: "+position+"-------Delib: "+delib);
						desc.setImageResource(R.drawable.empty);
					}
				}
			}
			return v;
		}
	}
}
