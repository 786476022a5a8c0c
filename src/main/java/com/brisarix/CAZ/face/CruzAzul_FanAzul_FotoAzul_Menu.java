/*
 * Lets the user take a photo with the camera or pick one from the gallery, turns it into JPEG
 * bytes, stores them with EquipoBean.setArra, then opens CruzAzul_FanAzul_FotoAzul_Edicion and
 * closes itself. onCreate also starts SrvInicio, which checks connectivity and fills the news
 * marquee and the IAS list off the UI thread. Its onPostExecute loads the marquee WebView, binds
 * one banner from the first item of a matching entry's click list, and slides the banner in. A
 * mail banner also starts SrvDownl, which fills direcciones and uris through download_file; the
 * mail accept button reads those fields when tapped. All banner buttons share pub_not, layout_ias
 * and trans_banner.
 */
package com.brisarix.CAZ.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.brisarix.CAZ.clas.CruzAzul_WebView;
import com.brisarix.CAZ.clas.Local;
import com.brisarix.CAZ.clas.Marquezina;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;
import com.brisarix.CAZ.util.EquipoBean;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class CruzAzul_FanAzul_FotoAzul_Menu extends Activity {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the two results apart
	 * by these values alone.
	 */
	private static int TAKE_PICTURE = 1;
	private static int SELECT_PICTURE = 2;
	/**
	 * Filled only when Marquezina.estaVacio() returns true, and then handed to
	 * Marquezina.titulares.
	 */
	private ArrayList<?> noticias = null; // Obtención de las noticias
	XMLArrays xmls;
	String TAG = "Cruz Azul";

	private String name = "";
	/**
	 * Set from Local.getIas_pub() in the background whenever a connection is found, and walked in
	 * SrvInicio.onPostExecute.
	 */
	private ArrayList<IAS_Bean> ias = null;
	/**
	 * Set to true when any banner type is bound; after the progress dialog is dismissed it decides
	 * whether the banner slides in. Nothing in this class sets it back to false.
	 */
	boolean baner_show = false;
	/**
	 * Every accept and cancel handler slides this layout up and hides it together with
	 * trans_banner.
	 */
	View layout_ias;
	ImageView trans_banner;
	private Marquezina marque;
	/**
	 * Click list of the last matching IAS entry. The banner handlers and SrvDownl read index 0,
	 * and the handlers remove index 0 after use.
	 */
	ArrayList<Object> pub_not;
	/**
	 * Starts as an empty list and is replaced by download_file's result in SrvDownl; the mail
	 * accept button attaches whatever list it holds at tap time.
	 */
	ArrayList<Uri> uris = new ArrayList<Uri>();
	/**
	 * Stays null until SrvDownl copies the recipients into it.
	 */
	String[] direcciones;
	ArrayList<List_File> lst_file;
	ArrayList<String> lst_dir;
	/**
	 * Fetched only when the map banner's accept button is tapped.
	 */
	LocationManager locationmanager;

	/**
	 * Sets the layout without a title bar, binds the banner views, fixes the photo path, wires the
	 * camera and album buttons, and starts SrvInicio.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.cruzazul_fanazul_fotoazul_menu);

		this.layout_ias = (RelativeLayout)findViewById(R.id.layout_ias);
		this.trans_banner = (ImageView)findViewById(R.id.transparencia_banner);
		System.gc();
		// The time is read once, so every camera capture in this activity instance writes to the
		// same path.
		final Time t = new Time();
		t.setToNow();

		// The file name is fixed once per onCreate from the current time. Time.month runs 0-11, so
		// one is added; no field is zero-padded, so a photo taken at 14:07:09 on the fifth day of
		// the third month gets a name ending "_3_5_14_7_9.jpg".
		this.name = Environment.getExternalStorageDirectory() + "/" + t.year
		+ "_" + (t.month + 1) + "_" + t.monthDay + "_" + t.hour + "_" + t.minute
		+ "_" + t.second + ".jpg";

		ImageView boton_camara = (ImageView) findViewById(R.id.boton_camara);
		ImageView boton_album = (ImageView) findViewById(R.id.boton_fotos);

		boton_camara.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// EXTRA_OUTPUT points at name, so the camera app writes the full image there; the
				// file branch of onActivityResult reads it back from that path.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri output = Uri.fromFile(new File(name));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
				startActivityForResult(intent, TAKE_PICTURE);
			}
		});

		boton_album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A GET_CONTENT request for any image type, shown through a chooser; the returned
				// Uri is turned into a file path by getPath.
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "Select Picture"),
						SELECT_PICTURE);
			}
		});

		// Each onCreate makes a new task, since an AsyncTask instance can be executed only once.
		SrvInicio srvinicio = new SrvInicio();
		srvinicio.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Asks for a garbage collection after the activity is torn down, as onCreate does before
	 * decoding starts.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * resultCode is never read, so the branch depends only on requestCode and on what data holds.
	 * Each successful path stores the JPEG bytes in EquipoBean, starts the editing activity and
	 * finishes this one; on an exception it only logs, and this activity stays open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == TAKE_PICTURE) {

			// A data Intent carrying "data" holds only a small bitmap, which is re-encoded as it
			// is without scaling. Otherwise the photo is read from the file the camera wrote.
			if (data != null && data.hasExtra("data")) {
				if (data.hasExtra("data")) {
					try {
						// Quality 100 keeps the JPEG encoding as close to the bitmap as the format
						// allows.
						Bitmap prev = (Bitmap) data.getParcelableExtra("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						prev.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] bytearr = baos.toByteArray();
						// The editing activity reads the image through EquipoBean, so the bytes
						// must be stored before it is started.
						EquipoBean.setArra(bytearr);
						Intent edicion = new Intent(this, CruzAzul_FanAzul_FotoAzul_Edicion.class);
						this.startActivity(edicion);
						// Only the local reference is cleared; the array itself stays reachable
						// through EquipoBean.
						bytearr = null;
						baos.close();
						System.gc();
						finish();
					} catch (Exception e) {
						Log.e(TAG, "Error en el data.hasExtra(\"data\") con: "
								+ e.getMessage());
					}
				}

			} else {
				// Without a reduction the photo keeps its size
				float escale = 1f;
				try {

					BitmapFactory.Options options = new BitmapFactory.Options();

			        // A 5 MiB scratch buffer for the decoder to use while decoding.
			        options.inTempStorage = new byte[5*1024*1024];
			        options.inJustDecodeBounds = false;
			        // Decodes at a quarter of the width and height, so a 3264x2448 file arrives as
			        // 816x612 before the screen-fit scaling below.
			        options.inSampleSize = 4;
					Bitmap foto = BitmapFactory.decodeFile(name, options);
					Log.d(TAG, "name: " + name);
					int widthr = foto.getWidth();
					int heightr = foto.getHeight();
					WindowManager miwmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display display = miwmanager.getDefaultDisplay();
					// The scale is the screen-to-photo ratio on the side that overflows most. An
					// 816x612 bitmap on a 480x800 screen gives 480/816 ≈ 0.59 and yields about
					// 480x360. When neither side overflows, the scale stays 1.
					if (widthr > display.getWidth()) {
						float porc_w = ((display.getWidth() * 1.0f) / widthr) * 1.0f;
						Log.d(TAG, "Entre al if de widthr, porc_w: " + porc_w);
						escale = porc_w;
					}
					// Taking the smaller ratio makes both sides fit. For a 1000x2000 bitmap on a
					// 480x800 screen the width gives 0.48 and the height 0.4, so the scale is 0.4
					// and the result is 400x800.
					if (heightr > display.getHeight()) {
						float porc_h = ((display.getHeight() * 1.0f) / heightr) * 1.0f;
						Log.d(TAG, "Entre al if de heightr, porc_h: " + porc_h);
						escale = Math.min(escale, porc_h);

					}
					// The same factor on both axes keeps the aspect ratio; the last argument turns
					// on filtering while scaling.
					Matrix matrix = new Matrix();
					matrix.postScale(escale, escale);
					foto = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto
							.getHeight(), matrix, true);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					foto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] bytearr = baos.toByteArray();
					EquipoBean.setArra(bytearr);
					// The pixels are no longer needed once they are compressed into bytearr.
					foto.recycle();
					bytearr = null;
					baos.close();
					System.gc();
					Intent edicion = new Intent(this, CruzAzul_FanAzul_FotoAzul_Edicion.class);
					this.startActivity(edicion);
					finish();
				} catch (Exception e) {
					Log.e(TAG, "Error en el else con: " + e.getMessage());
				}
			}

		} else if (requestCode == SELECT_PICTURE) {
			// A cancelled pick can leave data null; the exception that follows is caught below and
			// logged, and the activity stays open.
			try {
				Uri selectedImageUri = data.getData();
				BitmapFactory.Options opts=new BitmapFactory.Options();

		        opts.inTempStorage = new byte[5*1024*1024];
				opts.inJustDecodeBounds=false;
				opts.inSampleSize = 4;
				int w = opts.outWidth;
				int h = opts.outHeight;
				WindowManager miwmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				Display display = miwmanager.getDefaultDisplay();
				while(w >= display.getWidth() && h >= display.getHeight())
				{
					w /= 2;
					h /= 2;
				}
				// The picked image is decoded straight from its file path with the quarter
				// sampling above, with no screen-fit scaling as in the camera branch.
				FileInputStream fis = new FileInputStream(getPath(selectedImageUri));
				Bitmap bmp = BitmapFactory.decodeStream(fis, null, opts);
				fis.close();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bytearr = baos.toByteArray();
				EquipoBean.setArra(bytearr);
				// Recycled after compress, once the JPEG bytes hold the image.
				bmp.recycle();
				bytearr = null;
				System.gc();
				Intent edicion = new Intent(this, CruzAzul_FanAzul_FotoAzul_Edicion.class);
				this.startActivity(edicion);
				finish();
			} catch (Exception e) {
				Log.e(TAG, "Error en el Exception con: " + e.getMessage());
			}
		}
	}

	/**
	 * Loads the HTML string built by Marquezina into the main WebView with JavaScript and plugins
	 * on. It is called from SrvInicio.onPostExecute on the UI thread, after titulares has run or
	 * Marquezina already held data.
	 */
	public void marquesina() {

		WebView wv = (WebView) findViewById(R.id.webviewprincipal01);


		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadData(Marquezina.get_url_final(), "text/html", "utf-8");

	}

	// Obtener path de la galeria
	public String getPath(Uri uri) {

		// Resolves a gallery Uri to a file path by querying its DATA column and reading it from
		// the first row. Returns null when the query gives no cursor.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
			.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}

		return null;

	}

	/**
	 * Sends a POST to each URL in turn and streams each body in 8 KiB chunks into a file under the
	 * imgCruzAzul folder on external storage, named by the matching filename entry. A Uri is added
	 * only for files that exist after writing. Any exception stops the remaining downloads, is
	 * logged, and the Uris gathered so far are returned.
	 */
	public ArrayList<Uri> download_file (String[] urls_file, String[] filename){


		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse resp;
		// Advances in step with i, including on a skipped name, so filename[index] always pairs
		// with urls_file[i].
		int index=0;
		ArrayList<Uri> aux_uri = new ArrayList<Uri>();
		try {
			for(int i = 0; i< urls_file.length; i++){
				HttpPost httppost = new HttpPost(urls_file[i]);
				resp = httpclient.execute(httppost);
				HttpEntity entity = resp.getEntity();
				InputStream inputstrem = entity.getContent();

				File f = null;
				// f is set only while external storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					f = new File(Environment.getExternalStorageDirectory(), "imgCruzAzul");
				}
				// Creates the folder on the first download.
				if (!f.exists()) {
					f.mkdirs();
				}

				File outputFile = new File(f, filename[index]);
				// Names that resolve outside the folder are skipped and their stream closed; for
				// example "../a.pdf" resolves to the storage root and is not added to the result.
				if (!isInsideFolder(f, outputFile)) {
					Log.d("Cruz Azul", "Nombre de archivo no valido: " + filename[index]);
					inputstrem.close();
					index+=1;
					continue;
				}
				// Asks for read and write access for all users, not only the owner.
				outputFile.setReadable(true, false);
				outputFile.setWritable(true, false);
				FileOutputStream fos = new FileOutputStream(outputFile);
				try {
					byte[] buffer = new byte[8 * 1024];
					while (true)
					{
						// read returns -1 at end of stream; a zero-length read also ends the loop.
						int len = inputstrem.read(buffer);
						if (len <= 0) {
							break;
						}
						fos.write(buffer, 0, len);
					}
				} finally {
					fos.close();
					inputstrem.close();
				}
				if (outputFile.exists()) {

					Uri nombreArchivo = Uri.fromFile(outputFile);
					aux_uri.add(nombreArchivo);
				}
				index+=1;
			}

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
	 * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
	 * so a sibling folder such as "imgCruzAzulX" does not pass the prefix test.
	 */
	private boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Asks the user to turn on GPS and cannot be dismissed without a choice. "Si" opens the
	 * location settings and leaves the banner in place. "No" finishes the activity, sets the
	 * mapas_bean flag to false and slides the banner out.
	 */
	public void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
			this);

		// set dialog message
		alertDialogBuilder
		.setMessage(
		"Para usar esta aplicación es necesario el uso de GPS, ¿Deseas activarlo?")
		.setCancelable(false).setPositiveButton(
			"Si",
			new DialogInterface.OnClickListener() {
	                              @Override
	                              public void onClick(DialogInterface dialog, int id) {
	                                  Intent callGPSSettingIntent = new Intent(
	                                  Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                                  startActivity(callGPSSettingIntent);
	                              }
				});
		alertDialogBuilder.setNegativeButton("No",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					CruzAzul_FanAzul_FotoAzul_Menu.this.finish();
					dialog.cancel();
					mapas_bean.setSplash_galg(false);
					TranslateAnimation slide = new TranslateAnimation(
							0, 0, 0, -1000);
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
	 * Runs the startup network work behind a progress dialog, then builds the marquee and the
	 * banner on the UI thread.
	 */
	private class SrvInicio extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Built with the outer activity as context. onPostExecute slides the banner in only if
		 * this dialog is still showing.
		 */
		private ProgressDialog dialogo = new ProgressDialog(CruzAzul_FanAzul_FotoAzul_Menu.this);

		protected void onPreExecute() {
			dialogo.setTitle("Cargando...");
			dialogo.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean b = true;


			// Without a connection, neither the news nor ias is loaded and the task reports false.
			if (InternetConexion.estaConectado(getSystemService(CONNECTIVITY_SERVICE))) {
				// News are fetched only while the marquee is empty, so later runs reuse what
				// Marquezina already holds.
				if (Marquezina.estaVacio() == true) {
						xmls = new XMLArrays();
						noticias = xmls.getNoticiaByEquipoArray() ;
						marque = new Marquezina();
						marque.titulares(noticias);
				}
				ias = Local.getIas_pub();

			} else {
				b = false;


			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result shows a toast and skips both the marquee and the banner.
			if (!result) {
				Toast unToast = Toast
				.makeText(
					CruzAzul_FanAzul_FotoAzul_Menu.this,
					"No estas conectado a ninguna red de datos. Comprueba la red",
					Toast.LENGTH_LONG);
				unToast.show();
			} else {
			    marquesina();
				// Any exception while binding banners, for example when ias is null, is logged
				// here; whatever was bound before it stays bound, and baner_show keeps its value.
				try {

					// Only entries whose section contains this package name are used, and the
					// first item of their click list picks the banner type. Every matching entry
					// rebinds the same views and replaces pub_not, so the last match wins. An
					// entry with an empty click list is skipped.
					for (int g = 0; g < ias.size(); g++) {
						final IAS_Bean aux_ias = ias.get(g);

							if (aux_ias.getSeccion().contains("com.brisarix.cruzazul.miequipo")) {
								if (aux_ias.getClicks2().isEmpty())
									continue;
								pub_not = aux_ias.getClicks2();

								// Every banner type follows the same pattern: image and text from
								// the first click item, then accept and cancel listeners on the
								// shared buttons. Binding again replaces the earlier listeners.
								if (pub_not.get(0) instanceof Click2url_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2url");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2url_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2url_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2url_Bean) pub_not.get(0)).getText_pub());

									// Final so the listeners can disable it once the banner is
									// closed.
									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

										        Intent inte = new Intent(CruzAzul_FanAzul_FotoAzul_Menu.this, CruzAzul_WebView.class);
										        // pub_not.get(0) is read at tap time, so it uses
										        // whichever item heads the list when the button is
										        // pressed.
										        inte.putExtra("url", ((Click2url_Bean) pub_not.get(0)).getUrl_browser());
										        startActivity(inte);

												TranslateAnimation slide = new TranslateAnimation(
														0, 0, 0, -1000);
												slide.setDuration(1000);
												slide.setFillAfter(true);
												layout_ias.startAnimation(slide);
												layout_ias.setVisibility(View.GONE);
												trans_banner.setVisibility(View.GONE);
												btn_aceptar_pub.setEnabled(false);
												// Drops the shown item and stores the shortened list
												// back on the entry, so that item is no longer first
												// in the entry's click list.
												pub_not.remove(0);
												aux_ias.setClicks2(pub_not);

										}
									});

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Cancel closes the banner the same way as accept and
											// also removes the shown item, without starting any
											// action.
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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
									// Marks that a banner was bound, so it slides in once the
									// progress dialog closes.
									baner_show = true;
								}

								if (pub_not.get(0) instanceof Click2video_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2video");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2video_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2video_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2video_Bean) pub_not.get(0)).getText_pub());

									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// This opens the video with the vnd.youtube scheme by
											// its id.
											Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ((Click2video_Bean) pub_not.get(0)).getId_video() ));
											try {
												startActivity(i);
											} catch (ActivityNotFoundException e) {
												// Without an app for the video, the banner still closes.
											}
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

								if (pub_not.get(0) instanceof Click2sms_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2sms");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2sms_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2sms_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2sms_Bean) pub_not.get(0)).getText_pub());

									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The smsto URI carries the number, and the sms_body
											// extra fills in the message text.
											Uri uri = Uri.parse("smsto:" + ((Click2sms_Bean) pub_not.get(0)).getPhone_number());
											Intent it = new Intent(Intent.ACTION_SENDTO, uri);
											it.putExtra("sms_body", ((Click2sms_Bean) pub_not.get(0)).getMessage());
											startActivity(it);
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

								if (pub_not.get(0) instanceof Click2call_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2call");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2call_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2call_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2call_Bean) pub_not.get(0)).getText_pub());

									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											String number = "tel:" + ((Click2call_Bean) pub_not.get(0)).getPhone_number();
											// ACTION_CALL places the call directly instead of
											// opening the dialer, which needs the CALL_PHONE
											// permission.
											Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
											startActivity(callIntent);
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

								if (pub_not.get(0) instanceof Click2mail_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2mail");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2mail_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2mail_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2mail_Bean) pub_not.get(0)).getText_pub());

									// The attachments start downloading as soon as the mail banner
									// is bound, while the user is still reading it.
									SrvDownl srvd = new SrvDownl();
									srvd.execute();

									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											try {
												// Sends the recipients, subject, body and downloaded
												// file Uris through a chooser. If this is tapped
												// before SrvDownl finishes, uris still holds the
												// empty initial list and direcciones may still be
												// null. Any exception is logged, and the banner
												// closes anyway.
												Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
												send.putExtra(Intent.EXTRA_SUBJECT, ((Click2mail_Bean) pub_not.get(0)).getSubject());
												send.putExtra(Intent.EXTRA_TEXT, ((Click2mail_Bean) pub_not.get(0)).getBody());
												send.putExtra(Intent.EXTRA_EMAIL, direcciones);
												send.setType("application/pdf");
												send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
												startActivity(Intent.createChooser(send, "Send mail..."));
											} catch (Exception e) {
												Log.e("Crua Azul", "Error en el onClick de btn_aceptar_pub: " + e.getMessage());
											}


											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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


								if (pub_not.get(0) instanceof Click2map_Bean) {
									Log.d("CruzAzul Oficial", "Entre a c2map");
									ImageLoaderRaw irlp = new ImageLoaderRaw(CruzAzul_FanAzul_FotoAzul_Menu.this);
									ImageView img_pub = (ImageView)  findViewById(R.id.imagen_pub);
									img_pub.setTag(((Click2map_Bean) pub_not.get(0)).getUrl_img());
									irlp.DisplayImage(((Click2map_Bean) pub_not.get(0)).getUrl_img(), CruzAzul_FanAzul_FotoAzul_Menu.this, img_pub);

									TextView text_pub = (TextView)  findViewById(R.id.texto_pub);
									text_pub.setText(((Click2map_Bean) pub_not.get(0)).getText_pub());

									// Map points are split into six arrays that share one index,
									// so titulos[m], latitude[m] and longitude[m] describe the
									// same point. They are final so the accept listener can pass
									// them to Mapas_Localizacion.
									ArrayList<List_Map> lst_map = ((Click2map_Bean) pub_not.get(0)).getDatos_map();

									final String[] titulos = new String[lst_map.size()];
									final String[] subtitulos = new String[lst_map.size()];
									final String[] url_img_u = new String[lst_map.size()];
									final String[] url_brw_u = new String[lst_map.size()];
									final String[]  latitude = new String[lst_map.size()];
									final String[]  longitude = new String[lst_map.size()];

									for (int m=0; m<lst_map.size();m++){
										titulos[m] = lst_map.get(m).getTitulo();
										subtitulos[m] = lst_map.get(m).getSubtitulo();
										url_img_u[m] = lst_map.get(m).getUrl_img_ubication();
										url_brw_u[m] = lst_map.get(m).getUrl_browser_ubication();
										latitude[m] = lst_map.get(m).getLatitude();
										longitude[m] = lst_map.get(m).getLongitude();
									}

									final ImageButton btn_aceptar_pub = (ImageButton)  findViewById(R.id.boton_aceptar_pub);
									btn_aceptar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											locationmanager = (LocationManager)CruzAzul_FanAzul_FotoAzul_Menu.this.getSystemService( Context.LOCATION_SERVICE );
											// With GPS off, only showDialog runs; the banner stays
											// up and the click list is unchanged.
											if( locationmanager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
												{
													Intent mapas = new Intent(CruzAzul_FanAzul_FotoAzul_Menu.this,Mapas_Localizacion.class);
													mapas.putExtra("Titulos", titulos);
													mapas.putExtra("Subtitulos", subtitulos);
													mapas.putExtra("Url_img", url_img_u);
													mapas.putExtra("Url_brw", url_brw_u);
													mapas.putExtra("Latitude", latitude);
													mapas.putExtra("Longitude", longitude);

													// The mapas_bean flag is set to true before the map
													// activity starts; the "No" choice in showDialog
													// sets it back to false.
													mapas_bean.setSplash_galg(true);

													CruzAzul_FanAzul_FotoAzul_Menu.this.startActivity(mapas);

													TranslateAnimation slide = new TranslateAnimation(
															0, 0, 0, -1000);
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

									ImageButton btn_cancelar_pub = (ImageButton)  findViewById(R.id.boton_cancelar_pub);
									btn_cancelar_pub.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											TranslateAnimation slide = new TranslateAnimation(
													0, 0, 0, -1000);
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
				} catch (Exception e) {
					Log.e("Cruz Azul", "Error en el for del ias en el onPostExecute funphotoface_android: "+ e.getMessage());
				}
			}
			if (dialogo.isShowing()) {
				dialogo.dismiss();
				if (baner_show) {
					// The layout must be visible before the slide
					// starts, or the animation is not seen.
					trans_banner.setVisibility(View.VISIBLE);
					layout_ias.setVisibility(View.VISIBLE);
					// Slides from 1000 pixels above into place, the reverse of the slide-out;
					// fillAfter keeps the final position after the animation ends.
					TranslateAnimation slide = new TranslateAnimation(0, 0, -1000, 0);
					slide.setDuration(1000);
					slide.setFillAfter(true);
					layout_ias.startAnimation(slide);
				}
			}
		}
	}



	/**
	 * Copies the recipients and the file list from the first click item of pub_not, builds arrays
	 * of URLs and file names that pair by index, and downloads the files. It returns true in every
	 * case and only logs errors; its onPostExecute just closes the progress dialog.
	 */
	private class SrvDownl extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog midia = new ProgressDialog(CruzAzul_FanAzul_FotoAzul_Menu.this);

		protected void onPreExecute() {
			midia.setTitle("Cargando archivos...");
			midia.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {

				lst_dir = ((Click2mail_Bean) pub_not.get(0)).getRecipient();

				lst_file = ((Click2mail_Bean) pub_not.get(0)).getDatos_file();
				// uf[l] and fn[l] come from the same List_File entry, which is the pairing
				// download_file relies on.
				String[] uf = new String[lst_file.size()];
				String[] fn = new String[lst_file.size()];
				for (int l=0; l<lst_file.size(); l++){
					uf[l]=lst_file.get(l).getUrl_file();
					fn[l]=lst_file.get(l).getFile_name();
				}

				// Recipients are copied before the download starts, so direcciones is set even
				// when every download fails.
				direcciones = new String[lst_dir.size()];
				for (int d = 0; d < lst_dir.size(); d++) {
					direcciones[d] = lst_dir.get(d);

				}

				// Replaces the whole list, so the mail button sees the new Uris only after this
				// assignment.
				uris =  download_file(uf, fn);

			} catch (Exception e) {
				Log.e("Crua Azul", "Error en la descarga de los archivos: " + e.getMessage());
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (midia.isShowing()) {
				midia.dismiss();
			}
		}
	}
}
