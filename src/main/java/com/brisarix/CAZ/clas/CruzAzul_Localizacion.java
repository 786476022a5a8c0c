/*
 * Shows the user's position and a set of extra places on a map, with a shared info bubble for the
 * place pins. onCreate reads six parallel string arrays from the intent, centres the map on the
 * last known fix if there is one, and registers locationListener for network updates. Each update
 * rebuilds the overlay list: one pin at the current position, then one MapOverlay per extra place.
 * Each overlay draws its bitmap at its point and, when tapped inside that bitmap, writes its text
 * into the bubble views and shows rl. onDestroy unregisters the listener.
 */
package com.brisarix.CAZ.clas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.brisarix.CAZ.R;

import java.util.List;

public class CruzAzul_Localizacion extends MapActivity {
	MapView mapView;
	MapController mc;
	/**
	 * Parallel arrays from the intent; the update loop walks longitude and uses the same index in
	 * latitude, titulos, subtitulos and url_brw, so each of those must be at least as long as
	 * longitude.
	 */
	String[] titulos, subtitulos, url_img, url_brw, latitude, longitude;
	TextView titulo_globito, subtitulo_globito;
	ImageButton close_globito;
	RelativeLayout rl;
	GeoPoint p;
	/**
	 * Current position in degrees; 0.0 until a fix is known.
	 */
	double c_latitude, c_longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.localizacion);

		rl = (RelativeLayout) findViewById(R.id.globo_info);
		// The info bubble stays hidden until a pin is tapped.
		rl.setVisibility(View.GONE);

		titulo_globito = (TextView) findViewById(R.id.titulo_globito);
		subtitulo_globito = (TextView) findViewById(R.id.subtitulo_globito);
		close_globito = (ImageButton) findViewById(R.id.cerrar_globito);
		close_globito.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl.setVisibility(View.GONE);
			}
		});

		titulos = getIntent().getStringArrayExtra("Titulos");
		subtitulos = getIntent().getStringArrayExtra("Subtitulos");
		url_img = getIntent().getStringArrayExtra("Url_img");
		url_brw = getIntent().getStringArrayExtra("Url_brw");
		latitude = getIntent().getStringArrayExtra("Latitude");
		longitude = getIntent().getStringArrayExtra("Longitude");

		mapView = (MapView) findViewById(R.id.mapview);

		final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Falls back to the network provider's last fix. If both are null, the coordinates stay
		// 0.0 and the map does not move until the first update; else it starts on that fix.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if ( location == null ) {
			Log.d("CAZ_MAPA","Location == null");
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if( location != null){
			Log.d("CAZ_MAPA","Location != null");
			c_longitude = location.getLongitude();
			c_latitude = location.getLatitude();
			Log.d("CAZ_MAPA","Location  : Lat: " + c_latitude + " Lng: " + c_longitude);
		}	
		// Network updates arrive at most every 2000 ms and 10 m; they drive all the pin drawing,
		// so no pins appear before the first update.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);

		mc = mapView.getController();
		// GeoPoint takes integer microdegrees: a latitude of 19.5 becomes 19500000.
		if (location != null)
			mc.animateTo(new GeoPoint((int) (c_latitude * 1E6), (int) (c_longitude * 1E6)));

		mapView.setBuiltInZoomControls(true);

	}

	// Updates stop with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}

	/**
	 * One pin on the map: its point, the drawable resource to draw, and the bubble text it shows
	 * when tapped.
	 */
	class MapOverlay extends com.google.android.maps.Overlay {

		GeoPoint geopoint;
		String title, subtitle, url_go;
		int pin_pos;

		public MapOverlay(GeoPoint gp, int pin, String tit, String subtit,
				String url) {

			geopoint = gp;
			pin_pos = pin;
			title = tit;
			subtitle = subtit;
			url_go = url;

			// Bubble text is set at construction only when the title is non-empty and both
			// subtitle and url are neither empty nor a single space; the user's own pin passes
			// nulls and skips this.
			if (title != null && title.compareTo("") != 0) {
				if (subtitle != null && subtitle.compareTo("") != 0
						&& subtitle.compareTo(" ") != 0) {
					if (url_go != null && url_go.compareTo("") != 0
							&& url_go.compareTo(" ") != 0) {
						titulo_globito.setText(title);
						subtitulo_globito.setText(subtitle);
					}

				}

			}
		}

		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);

			Point screenPts = new Point();
			mapView.getProjection().toPixels(geopoint, screenPts);

			// The pin resource is decoded again on every draw call.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), pin_pos);

			// The bitmap's top-left corner sits on the projected point, which is why onTap tests a
			// rectangle running right and down from that point.
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y, null);
			return true;
		} // draw

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			boolean retval = false;
			// Only a tap on this pin's image shows the bubble, with this pin's text.
			Point tap = mapView.getProjection().toPixels(p, null);
			Point pin = mapView.getProjection().toPixels(geopoint, null);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), pin_pos);
			if (!new Rect(pin.x, pin.y, pin.x + bmp.getWidth(), pin.y + bmp.getHeight()).contains(tap.x, tap.y))
				return false;
			// The user's pin has a null title, so a tap on it shows the bubble with whatever text
			// was last set.
			if (title != null) {
				titulo_globito.setText(title);
				subtitulo_globito.setText(subtitle);
			}
			try {
				rl.setVisibility(View.VISIBLE);
				retval = true;
			} catch (Exception e) {
				Log.e("Cruz Azul",
						"Error en el onTap de CAZ_Localizacion: " + e.getMessage());
			}
			return retval;
		} // onTap
	}

	/**
	 * Required by MapActivity; no route is drawn on this map.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Rebuilds every overlay on each fix and recentres the map there at zoom 17. Any exception,
	 * such as a coordinate string Double.valueOf cannot parse, is logged and ends the update with
	 * only the overlays added so far, and without the invalidate and the move.
	 */
	private final LocationListener locationListener = new LocationListener() {
		
		
		public void onLocationChanged(Location location) {
			try{
				c_longitude = location.getLongitude();
				c_latitude = location.getLatitude();
				Log.d("CAZ_MAPA","Location Changed : Lat: " + c_latitude + " Lng: " + c_longitude);
				
				p = new GeoPoint((int) (c_latitude * 1E6), (int) (c_longitude * 1E6));
				
				MapOverlay mapOverlay = new MapOverlay(p, R.drawable.pin, null, null, null);
				List<Overlay> listOfOverlays = mapView.getOverlays();
				// Clearing first keeps one set of pins per update instead of stacking them.
				listOfOverlays.clear();
				listOfOverlays.add(mapOverlay);
				
				for ( int i = 0 ; i < longitude.length ; ++i ) {
					Log.d("CAZ_MAPA","Location extras : Lat["+i+"]: " + latitude[i] + " Lng["+i+"]: " + longitude[i]);
					GeoPoint p_aux = new GeoPoint((int) (Double.valueOf(latitude[i]) * 1E6), (int) (Double.valueOf(longitude[i]) * 1E6));
					MapOverlay map_aux = new MapOverlay(p_aux, R.drawable.pinaux,titulos[i],subtitulos[i],url_brw[i]);
					listOfOverlays.add(map_aux);
					// p_aux is this pin's own top-left point, so the tap lands inside its
					// rectangle and the bubble is shown; after the loop it holds the text of the
					// last place whose title is set.
					map_aux.onTap(p_aux, mapView);
				}
				
				mapView.invalidate();
				
				mc.animateTo(p);
				mc.setZoom(17);
			} catch(Exception e){
				Log.e("CAZ_MAP", "Error en el onLocationChanged: " + e.getMessage());
			}
		}		
		public void onProviderDisabled(String provider) {}

		public void onProviderEnabled(String provider) {}

		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
}
