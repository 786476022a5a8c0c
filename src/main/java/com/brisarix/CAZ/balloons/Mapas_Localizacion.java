package com.brisarix.CAZ.balloons;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.brisarix.CAZ.R;
import com.brisarix.CAZ.util.mapas_bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a map with one marker per entry of the intent arrays, plus a marker for the user's
 * position.
 */
@SuppressWarnings("deprecation")
public class Mapas_Localizacion extends MapActivity {
	//estos arreglos vienen en el Intent, son la informacion requerida para cada MAPA
	
	String titulos [];
	/**
	 * subtitulos, latitude and longitude are indexed by the same i as titulos, so each must be at
	 * least as long.
	 */
	String subtitulos [];
	String url_img [];
	String url_brw [];
	String latitude  [];
	String longitude [];
	boolean mi_ubic = false;
	ArrayList<String[]> lit_arr = new ArrayList<String[]>();

	//varibales necesarias
	MapController mc;
	GeoPoint point;
	LocationManager lm;
	MyLocationListener miListener;
	List<Overlay> mapOverlays;
	Drawable drawable;
	Drawable drawableme;
	MyItemizedOverlay itemizedOverlay;
	MyItemizedOverlay itemizedOverlay2;

	double c_longitude,c_latitude;

	//Variable para la ImageButton
	ImageButton mi_ubicacion;

	//Variable para la creación del Mapa
	MapView mapView;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//Llamando a la actividad del xml de localizacion.xml
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.localizacion);

		//Activando la bandera del bean de mapas
		mapas_bean.setFlagme(true);

		//Declarando los arreglo a usar
		titulos =  getIntent().getStringArrayExtra("Titulos");
		subtitulos = getIntent().getStringArrayExtra("Subtitulos");
		url_img = getIntent().getStringArrayExtra("Url_img");
		url_brw = getIntent().getStringArrayExtra("Url_brw");
		latitude = getIntent().getStringArrayExtra("Latitude");
		longitude = getIntent().getStringArrayExtra("Longitude");

		// These positions are fixed: 0 titles, 1 subtitles, 2 image urls, 3 browser urls, 4
		// latitude, 5 longitude. MyLocationListener reads lit_arr by these positions.
		lit_arr.add(titulos);
		lit_arr.add(subtitulos);
		lit_arr.add(url_img);
		lit_arr.add(url_brw);
		lit_arr.add(latitude);
		lit_arr.add(longitude);

		//Declarando el mapview definido en el xml
		mapView = (MapView) findViewById(R.id.mapview);

		//Declarando el imageButton definido en el xml
		mi_ubicacion = (ImageButton) findViewById(R.id.boton_mi_posicion);

		mapView.setBuiltInZoomControls(true);

		/* --------------------------------------------------------------------------
		 * 		INICIANDO EL GPS Y SU VALOR (LATITUD Y LONGLITUD EN EL INICIO)
		/ --------------------------------------------------------------------------*/
		if(mapas_bean.getSplash_galg()){
			// mi_ubic and lm are set only here. miUbicacion uses lm only when mi_ubic is true.
			mi_ubic = true;

			//Se obtiene la instancia del LocationManager
			lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

			//Obtenemos la ultima localizacion 
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// With no last GPS fix, this falls back to the network provider's last location.
			if(location==null){
				Log.d("CAZ_MAPA","Location == null");
				location = lm.getLastKnownLocation( LocationManager.NETWORK_PROVIDER);
			}

			// If both providers have no location, c_latitude and c_longitude stay 0.0.
			if(location != null){
				Log.d("CAZ_MAPA","Location != null");
				c_longitude = location.getLongitude();
				c_latitude = location.getLatitude();
				Log.d("CAZ_MAPA","Location  : Lat: "+c_latitude+" Lng: "+c_longitude);
			}

			mc = mapView.getController();
			mapView.setBuiltInZoomControls(true);
		} 
		else{
			Toast.makeText(this, "Requieres activar tu GPS para que funcione correctamente.",Toast.LENGTH_LONG).show();
		}

		/* --------------------------------------------------------------------------
		 * 		INDICANDO LA ACCIÓN DE LA IMAGEN 
		/ --------------------------------------------------------------------------*/
		mi_ubicacion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				miUbicacion();
			}
		});

		//Colocando los puntos del Intent en el mapa
		SrvBusqueda srvbusqueda = new SrvBusqueda();
		srvbusqueda.execute();
	}

	// Updates stop with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (miListener != null)
			lm.removeUpdates(miListener);
	}

	/* --------------------------------------------------------------------------
	 * 			AL EJECUTARSE ESTE MÉTODO SE SOLICITAN ACTUALIZACIONES DE UBICACIÓN
	 *  		PARA DIBUJAR EL MAPA CON LA LOCALIZACION ACTUAL
	/ --------------------------------------------------------------------------*/
	public void miUbicacion(){
		// Asks for network updates at most every 2000 ms or 10 m of movement. Every tap renews the
		// request of one listener, which redraws the markers.
		if(mi_ubic){
			//Llamando a la clase MyLocationListener() que permite actualizar los datos
			if (miListener == null)
				miListener = new MyLocationListener(getBaseContext(),mapView,this,lit_arr);
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, miListener);
		}
		else{
			Toast.makeText(this,"Requieres activar tu GPS para que funcione correctamente.",Toast.LENGTH_LONG).show();
		}
	}


	/* --------------------------------------------------------------------------
	 * 		CLASE PARA EL PROGRESS DIALOG EN LA BUSQUEDA DE LOS DATOS PARA ARMAR EL MAPA
	/ --------------------------------------------------------------------------*/
	private class SrvBusqueda extends AsyncTask<Void, Void, Boolean> {
		/**
		 * The dialog is built with the activity as context when the task object is created.
		 */
		ProgressDialog pd = new ProgressDialog(Mapas_Localizacion.this);

		//Inicializando y mostrando antes de iniciar el Threath paralelo
		@Override
		protected void onPreExecute() {
			pd.setTitle("Buscando...");
			pd.show();
		}

		//Función principal del Theath paralelo para la busqueda de los datos del arreglo
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				titulos =  getIntent().getStringArrayExtra("Titulos");
				subtitulos = getIntent().getStringArrayExtra("Subtitulos");
				url_img = getIntent().getStringArrayExtra("Url_img");
				url_brw = getIntent().getStringArrayExtra("Url_brw");
				latitude = getIntent().getStringArrayExtra("Latitude");
				longitude = getIntent().getStringArrayExtra("Longitude");
			} catch (Exception e) {
				Log.e("MAPAS_CAZ", "Error al cargar la busqueda: " + e.getMessage());
			}
			// The result is always null. onPostExecute does not read it.
			return null;
		}

		/* --------------------------------------------------------------------------
		 * 		MÉTODO EN EL CUAL SE ASIGNAN LOS DATOS PARA HACER LOS CALL-OUTS DE GOOGLE MAPS
		 * 		Se crean todos los drawables con los que se usaran, y se masca lo que contiene los arreglos del main
		/ --------------------------------------------------------------------------*/
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				mapOverlays = mapView.getOverlays();

				//Asignando 2 drawable desde las imagenes encontradas en la carpeta de drawables
				drawableme = getResources().getDrawable(R.drawable.pin);
				drawable = getResources().getDrawable(R.drawable.pinaux);

				//Se remueve el itemizedOverlay para poder crear despues.
				if(itemizedOverlay!=null){
					// The previous overlays are removed before new ones are added, so repeated
					// runs do not stack markers.
					mapOverlays.remove(itemizedOverlay);
				}

				if(itemizedOverlay2!=null){
					mapOverlays.remove(itemizedOverlay2);
				}
				
                // Configurar Icono del Mapa
				itemizedOverlay = new MyItemizedOverlay(drawableme,mapView);

				//Crear nuevo objeto punto y asignar lo que contiene
				point = new GeoPoint((int)(c_latitude*1E6), (int)(c_longitude*1E6));

				//Crear expresión para buscar la locaclización en el listener con relación a la latitud y longitud
				Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());

				//Indicando la lista de las direcciones
				List<Address> addresses = 
						geoCoder.getFromLocation(point.getLatitudeE6()  / 1E6,point.getLongitudeE6() / 1E6, 1);
				//Expresión para encontrar la cadena del Geocoder
				String add = "";

				//Concatenando y obteniendo la cadena de la expresión encontrada de las Address->type
				if (addresses != null && addresses.size() > 0) {
					// getMaxAddressLineIndex is the last index, not a count, hence <=. It is -1
					// when there are no lines, which skips the loop.
					for (int i=0; i<=addresses.get(0).getMaxAddressLineIndex(); i++)
						add += addresses.get(0).getAddressLine(i) + "\n";
				}

				//Crear nuevo objeto OverlayItem
				OverlayItem overlayItem = new OverlayItem(point, "Mi Ubicación",add);

				//Se agrega al overlay el OverlayItem creado anteriormente
				itemizedOverlay.addOverlay(overlayItem);

				//El segundo drawable se asigna la imagen del PIN diferente al general
				itemizedOverlay2 = new MyItemizedOverlay(drawable,mapView,Mapas_Localizacion.this, url_brw);
				
				//Agregando un punto por cada elemento de los arreglos
				for(int i = 0; i<titulos.length;i++){
					//Asignando el objeto point con la latitud y logitud de los arreglos
					GeoPoint point1 = new GeoPoint((int)(Double.valueOf(latitude[i])*1E6),(int)(Double.valueOf(longitude[i])*1E6));
					// point1 holds degrees times 1E6, truncated to int. For example, "19.4326"
					// becomes 19432600. A non-numeric string throws NumberFormatException, which
					// the IOException catch does not handle.
					OverlayItem overlayItem2 = new OverlayItem(point1,titulos[i],subtitulos[i]);

					itemizedOverlay2.addOverlay(overlayItem2);
				}

				//Agregar el objeto Itemizedoverlay la listas de mapas
				mapOverlays.add(itemizedOverlay);
				// Added after the position marker, so these pins are drawn above it.
				mapOverlays.add(itemizedOverlay2);

				//Centrar el mapa con tu ubicación y definir el nivel de enfoque
				mc = mapView.getController();
				mc.animateTo(point);
				mc.setZoom(17);  

			} catch (IOException e) {
				Log.e("MAPAS_CAZ", "Error en el onPostExecute: " + e.getMessage());
			}

			// Runs outside the try, so the dialog also closes after an IOException from the
			// geocoder.
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}
}
