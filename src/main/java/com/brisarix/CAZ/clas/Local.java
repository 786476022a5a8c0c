/*
 * Keeps app-wide advertising state in static fields and caches the advertising images on external
 * storage. goUrl fetches the advertising list through XMLArrays and stores its five page URLs and
 * its gallery URL array. It downloads each image whose file name is not yet cached, using existe
 * and salvar, and writes the combined URL list to a text file that getUrlaux(int) later reads back
 * by position. Instances only carry per-item name, image and player fields, while static helpers
 * decode images from a URL or, downsampled, from a file.
 */
package com.brisarix.CAZ.clas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.brisarix.CAZ.WS.XMLArrays;
import com.brisarix.ias.util.IAS_Bean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Local {

	private String localName;
	private String localImage;
	private int localImage2;
	private String localImage3;
	/**
	 * Holds the last image fetched by downloadImage; it is shared by all callers and is
	 * overwritten on each download.
	 */
	private static Bitmap loadedImage;
	private static Bitmap[] imgpub;
	private static String[] urlaux;
	private static String[] urlGalerias;
	private static String urlNoti;
	private static String urlTabla;
	private static String urlTorneo;
	private static String urlMinuto;
	private static String urlEquipo;
	private String jugadorSemana = "";
	byte[] miarr = null;
	private static ArrayList<?> publicidadstring = null;
	private static ArrayList<IAS_Bean> ias_pub;
	
	private static boolean gur= false;

	/**
	 * Returns false when the list is null or when any step throws; in both cases earlier static
	 * setters may already have run.
	 */
	public static boolean goUrl() {
		boolean res = true;
		XMLArrays xmls;
		try {
			xmls = new XMLArrays();
			// Entries 0 to 4 are cast to String and entry 5 to String[], so the list needs at
			// least six entries in that shape or the cast or get throws into the catch below.
			publicidadstring = xmls.getPublicidad();

			if (publicidadstring != null) {
				Local.setUrlNoti((String) publicidadstring.get(0));
				Local.setUrlMinuto((String) publicidadstring.get(1));
				Local.setUrlTabla((String) publicidadstring.get(2));
				Local.setUrlTorneo((String) publicidadstring.get(3));
				Local.setUrlEquipo((String) publicidadstring.get(4));
				String[] arrestr = new String[] { Local.getUrlNoti(),
						Local.getUrlMinuto(), Local.getUrlTabla(),
						Local.getUrlTorneo(), Local.getUrlEquipo() };
				Local.setUrlGalerias((String[]) publicidadstring.get(5));
				// The combined list holds the five page URLs first, then the galleries; with 3
				// gallery URLs it has 8 entries, and aux[5..7] are galleries[0..2].
				String[] aux = new String[arrestr.length
						+ Local.getUrlGalerias().length];
				aux[0] = Local.getUrlNoti();
				aux[1] = Local.getUrlMinuto();
				aux[2] = Local.getUrlTabla();
				aux[3] = Local.getUrlTorneo();
				aux[4] = Local.getUrlEquipo();
				for (int i = 5; i < aux.length; i++) {
					aux[i] = Local.getUrlGalerias()[i - 5];
				}
				for (int i = 0; i < aux.length; i++) {
					// Images are matched by file name only, so a new URL whose last segment equals
					// a cached file's name is not downloaded again.
					if (!Local.existe(aux[i])) {
						Local.salvar(aux[i]);
						Log.v("XXX", "Entro a descargar!!!");
					}
				}
				setUrlaux(aux);
				// Persisting the list lets getUrlaux(int) find the same positions in a later
				// process, where the static fields start out null.
				Local.urlsToFile(aux);
			} else
				res = false;

		} catch (Exception e) {
			Log.e("Cruz Azul", "GoUrl: " + e.getMessage());
			res = false;
		}
		return res;

	}

	/**
	 * Replaces cruz_url.txt with one URL per line, in the order given, which sets the positions
	 * getUrlaux(int) reads back.
	 */
	public static void urlsToFile(String[] urls) {
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		if (!f.exists()) {
			f.mkdirs();
		}
		File ff = new File(f, "cruz_url.txt");
		if (ff.exists())
			ff.delete();
		try {
			FileOutputStream fos = new FileOutputStream(ff);
			for (int i = 0; i < urls.length; i++) {
				fos.write(urls[i].getBytes(), 0, urls[i].length());
				fos.write('\n');
			}
			fos.close();
		} catch (IOException e) {
			Log.e("Cruz Azul", "Local " + e.getMessage());
		}
	}

	/**
	 * Reads every line of cruz_url.txt and returns the one at pos; if the read fails the list
	 * stays short and get throws IndexOutOfBoundsException.
	 */
	public static String getUrlaux(int pos) {
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		File file = new File(f, "cruz_url.txt");
		ArrayList<String> lista = new ArrayList<String>();
		try {
			FileInputStream fis = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			DataInputStream dis = new DataInputStream(bis);

			// dis.available() returns 0 if the file does not have more lines.
			while (dis.available() != 0) {
				// reads the next line from the file.
				lista.add(dis.readLine().toString());
			}

			// dispose all the resources after using them.
			dis.close();
			bis.close();
			fis.close();

		} catch (IOException e) {
			Log.e("Cruz Azul", "Local leer " + e.getMessage());
		}
		return lista.get(pos);
	}

	/**
	 * Returns null on any exception; BitmapFactory also returns null for data it cannot decode.
	 */
	public static Bitmap downloadImage(String URL) {
		try {
			URL aURL = new URL(URL);
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			loadedImage = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return loadedImage;

	}

	/**
	 * Returns the text after the last '/', so "a/b/c.jpg" gives "c.jpg" and a string with no '/'
	 * comes back whole.
	 */
	public static String nombre(String urls) {
		String[] aux;
		aux = urls.split("/");
		String ImageFile = aux[aux.length - 1];
		return ImageFile;
	}

	/**
	 * Always re-encodes as JPEG at quality 100, whatever the source format, under the URL's file
	 * name. An image that cannot be fetched is skipped.
	 */
	public static void salvar(String urls) {
		// JPEG quality passed to compress below.
		int i = 100;
		try {
			Bitmap hola = downloadImage(urls);
			if (hola == null)
				return;
			File f = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				f = new File(Environment.getExternalStorageDirectory(),
						"CruzAzulCache");
			}
			if (!f.exists()) {
				f.mkdirs();
			}
			File ff = new File(f, nombre(urls));

			FileOutputStream fileoutstream = new FileOutputStream(ff);
			BufferedOutputStream bos = new BufferedOutputStream(fileoutstream);
			hola.compress(Bitmap.CompressFormat.JPEG, i, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks the cache directory for the URL's file name, the same name salvar writes under.
	 */
	public static boolean existe(String urls) {
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		File file = new File(f, nombre(urls));
		return file.exists();
	}
	/**
	 * Unlike existe, this looks under a fixed root path rather than the cache directory.
	 */
	public static boolean existeArchivo(String urls) {
		boolean res=false;
		//get archivo
		String[] aux = urls.split("/");
		String ImageFile = aux[aux.length - 1];
		String urlfin =  "/sdcard/" + ImageFile;
		//obtener archivo
		final File f =new File(urlfin);
		if(f.exists()){

			Log.v("XXXXXXXXXX","El archivo ya existe!!!!!!!!");
			res = true;
		};
		return res;
	}

	public static String[] getUrlaux() {
		return urlaux;
	}

	public static void setUrlaux(String[] urlaux) {
		Local.urlaux = urlaux;
	}

	public static Bitmap[] getImgpub() {
		return imgpub;
	}

	public static void setImgpub(Bitmap[] imgpub) {
		Local.imgpub = imgpub;
	}

	public static String[] getUrlGalerias() {
		return urlGalerias;
	}

	public static void setUrlGalerias(String[] urlGalerias) {
		Local.urlGalerias = urlGalerias;
	}

	public static String getUrlNoti() {
		return urlNoti;
	}

	public static void setUrlNoti(String urlNoti) {
		Local.urlNoti = urlNoti;
	}

	public static String getUrlTabla() {
		return urlTabla;
	}

	public static void setUrlTabla(String urlTabla) {
		Local.urlTabla = urlTabla;
	}

	public static String getUrlTorneo() {
		return urlTorneo;
	}

	public static void setUrlTorneo(String urlTorneo) {
		Local.urlTorneo = urlTorneo;
	}

	public static String getUrlMinuto() {
		return urlMinuto;
	}

	public static void setUrlMinuto(String urlMinuto) {
		Local.urlMinuto = urlMinuto;
	}

	public static String getUrlEquipo() {
		return urlEquipo;
	}

	public static void setUrlEquipo(String urlEquipo) {
		Local.urlEquipo = urlEquipo;
	}

	/**
	 * Reads and writes the same field as getUrlGalerias, so both pairs see one array.
	 */
	public static String[] getUrlPub() {
		return urlGalerias;
	}

	public static void setUrlPub(String[] urlPub) {
		urlGalerias = urlPub;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getLocalImage() {
		return localImage;
	}

	public void setLocalImage(String localImage) {
		this.localImage = localImage;
	}

	public int getLocalImage2() {
		return localImage2;
	}

	public void setLocalImage2(int localImage2) {
		this.localImage2 = localImage2;
	}

	public String getLocalImage3() {
		return localImage3;
	}

	public void setLocalImage3(String localImage3) {
		this.localImage3 = localImage3;
	}

	/**
	 * Drops the first 26 and last 3 characters: a 30-character input keeps 1, and anything shorter
	 * than 29 throws StringIndexOutOfBoundsException.
	 */
	public void setJugadorSemana(String jugadorSemana) {
		this.jugadorSemana = jugadorSemana.substring(26,
				jugadorSemana.length() - 3);
	}

	public String getJugadorSemana() {
		return jugadorSemana;
	}

	public static Bitmap imageFilePathToBitmap(Context c, String filePath,
			int minSize) {
		Bitmap bmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass reads only the dimensions, so no pixels are allocated before the sample size
		// is chosen.
		opts.inJustDecodeBounds = true;
		try {
			FileInputStream fis = new FileInputStream(filePath);
			BitmapFactory.decodeStream(fis, null,
					opts);
			fis.close();
			int w = opts.outWidth;
			int h = opts.outHeight;
			int s = 1;
			// Halves while both sides stay at least minSize, adding 1 each time: 800x600 with
			// minSize 100 stops at 200x150, giving s = 3.
			while (w / 2 >= minSize && h / 2 >= minSize) {
				w /= 2;
				h /= 2;
				s++;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = s;
			// The stream is reopened because the first decode has already consumed it.
			fis = new FileInputStream(filePath);
			bmp = BitmapFactory.decodeStream(fis,
					null, opts);
			fis.close();
		} catch (IOException e) {
			Log.w("Error Warning", e.getMessage());
		}
		return bmp;
	}

	public static void setGur(boolean gur) {
		Local.gur = gur;
	}

	public static boolean getGur() {
		return gur;
	}

	public static void setIas_pub(ArrayList<IAS_Bean> ias_pub) {
		Local.ias_pub = ias_pub;
	}

	public static ArrayList<IAS_Bean> getIas_pub() {
		return ias_pub;
	}
}
