/*
 * Downloads wallpaper URL lists in three sizes, shows the size that fits the screen width, and
 * saves a tapped wallpaper to external storage. onCreate picks a size index from the display width
 * and starts SrvWallpapers, which fetches the lists off the main thread and builds the gallery
 * adapter in onPostExecute. A tap stores the URL and position in fields and starts SrvGuardarWll,
 * whose background step reads those fields and calls Salvar to download, compress and write the
 * file.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.WS.InternetConexion;
import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.CAZ.galerias.LazyAdapterWalls;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Gallery of wallpapers in one of three sizes picked by screen width; tapping one saves it as a
 * JPEG on external storage.
 */
public class CruzAzul_Wallpapers extends Activity {

	Gallery wallpapers;
	/**
	 * Raw web-service result: items 0, 1 and 2 are String arrays of small, medium and large URLs.
	 */
	ArrayList<?> arreglo = null;
	/**
	 * After the download this points to walls, wallm or walll, as chosen by SizeScreen.
	 */
	ArrayList<Object> arreglo2 = null;
	/**
	 * Each of these three lists gets a single String array, the copy of one size's URLs.
	 */
	ArrayList<Object> walls = new ArrayList<Object>();
	ArrayList<Object> wallm = new ArrayList<Object>();
	ArrayList<Object> walll = new ArrayList<Object>();
	LazyAdapterWalls imadap;
	/**
	 * Set by the gallery tap just before SrvGuardarWll runs; its background step reads both
	 * fields.
	 */
	String _url;
	int _position;
	int wall;
	private Display mDisplay;
	private WindowManager mWindowManager;
	/**
	 * Always 0, 1 or 2; it picks arreglo2 and is also the index into arreglo when a wallpaper is
	 * tapped.
	 */
	private int SizeScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpapers);

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mDisplay = mWindowManager.getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		mDisplay.getMetrics(metrics);

		// The three ranges do not overlap and cover every width: up to 240 gives 0, 241 to 320
		// gives 1, and above 320 gives 2, so a 480-pixel-wide screen gets 2.
		if (mDisplay.getWidth() <= 240) {
			SizeScreen = 0;
		}

		if (mDisplay.getWidth() > 240 && mDisplay.getWidth() <= 320) {
			SizeScreen = 1;
		}

		if (mDisplay.getWidth() > 320) {
			SizeScreen = 2;
		}

		// Reproducir servicio para obtener wallpapers
		SrvWallpapers srvwalles = new SrvWallpapers();
		srvwalles.execute();

	}

	// Descargar el bitmap de la url para guardarlo
	private Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		InputStream is = null;
		// Any failure, from a bad URL to an undecodable stream, is printed and leaves the result
		// null.
		try {
			URL imageUrl = new URL(url);
			is = imageUrl.openStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	// Guardar Wallpaper en la memoria externa de acuerdo a la posicion
	public void Salvar(String url, int posi) throws IOException {
		// Example: position 3 is written as Cruz_Azul_Oficial_Wallpaper_3.jpg in the external
		// storage root, and saving the same position again overwrites it.
		Bitmap aux = getBitmap(url);
		if (aux == null) {
			// Nothing is written when the download fails.
			return;
		}

		String ImageFielePath = Environment.getExternalStorageDirectory().getPath();
		String fileName = "Cruz_Azul_Oficial_Wallpaper_" + posi;
		int quality = 100;

		FileOutputStream fileoutstream = new FileOutputStream(ImageFielePath
				+ "/" + fileName + ".jpg");
		BufferedOutputStream bos = new BufferedOutputStream(fileoutstream);
		aux.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		bos.flush();
		bos.close();

		// The media-mounted broadcast on the storage root prompts a media scan, so the new file
		// shows up in the gallery app.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
				.parse("file://" + Environment.getExternalStorageDirectory())));
	}

	// Servicio para guardar Wallpaper
	private class SrvGuardarWll extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog pd = new ProgressDialog(CruzAzul_Wallpapers.this);

		@Override
		protected void onPreExecute() {
			pd.setTitle("Salvando...");
			pd.setMessage("Al terminar de Salvar podras buscar la imagen en tu galeria y utilizarla como Wallpaper!!");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// An IOException from writing is only logged, and the dialog is dismissed in either
			// case.
			try {
				Salvar(_url, _position);
			} catch (IOException e) {
				Log.v("error servicio guardar", " " + e.getMessage());
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd.isShowing())
				pd.dismiss();

		}

	}

	// Servicio para obtener Wallpapers del WS
	private class SrvWallpapers extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog pd = new ProgressDialog(CruzAzul_Wallpapers.this);

		@Override
		protected void onPreExecute() {
			pd.setTitle("Cargando...");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Returns false without a connection, and onPostExecute then shows a toast.
			if (InternetConexion.estaConectado(getSystemService(CONNECTIVITY_SERVICE))) {
				XMLArrays xm = new XMLArrays();
				arreglo = xm.getWallPapers();

				/* Dividir las URLs de acuerdo a la resolucion de pantalla */
				String wallsm[] = new String[((String[]) arreglo.get(0)).length];
				String wallme[] = new String[((String[]) arreglo.get(1)).length];
				String wallla[] = new String[((String[]) arreglo.get(2)).length];

				Log.v("pedo1", "" + ((String[]) arreglo.get(0))[0]);
				Log.v("pedo2", "" + ((String[]) arreglo.get(1))[0]);
				Log.v("pedo3", "" + ((String[]) arreglo.get(2))[0]);

				// Copies index by index up to the length of list 0, so lists 1 and 2 must hold at
				// least as many entries.
				for (int c = 0; c <= ((String[]) arreglo.get(0)).length - 1; c++) {

					Log.v("arreglo 0 lenght", " " + ((String[]) arreglo.get(0)).length);
					Log.v("arreglo 0 lenght", " " + ((String[]) arreglo.get(1)).length);
					Log.v("arreglo 0 lenght", " " + ((String[]) arreglo.get(2)).length);

					Log.v("wallsm lenght", " " + wallsm.length);
					Log.v("wallme lenght", " " + wallme.length);
					Log.v("wallla lenght", " " + wallla.length);
					Log.v("c lenght", " " + c);

					wallsm[c] = ((String[]) arreglo.get(0))[c];
					wallme[c] = ((String[]) arreglo.get(1))[c];
					wallla[c] = ((String[]) arreglo.get(2))[c];
				}

				walls.add(wallsm);
				wallm.add(wallme);
				walll.add(wallla);

				if (SizeScreen == 0) {
					arreglo2 = walls;
				}

				if (SizeScreen == 1) {
					arreglo2 = wallm;
				}

				if (SizeScreen == 2) {
					arreglo2 = walll;
				}

				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				Toast.makeText(CruzAzul_Wallpapers.this, "NO hay internet",
						Toast.LENGTH_LONG).show();
			} else {
				imadap = new LazyAdapterWalls(CruzAzul_Wallpapers.this,
						arreglo2, 3);

				wallpapers = (Gallery) findViewById(R.id.Gallerywall);
				wallpapers.setSpacing(5);
				wallpapers.setAdapter(imadap);

				// Click para guardar el Wallpaper
				wallpapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long ids) {

						// arreglo2 holds a copy of arreglo's list at SizeScreen, so this is the
						// URL behind the tapped thumbnail.
						_url = ((String[]) arreglo.get(SizeScreen))[position];

						_position = position;

						SrvGuardarWll srvguardar = new SrvGuardarWll();
						srvguardar.execute();
					}

				});

			}

			// Dismissed only after the result has been handled, in both branches.
			if (pd.isShowing()) {
				pd.dismiss();
			}

		}

	}
}
