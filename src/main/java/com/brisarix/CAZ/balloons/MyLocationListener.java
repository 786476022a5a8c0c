package com.brisarix.CAZ.balloons;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.GeoPoint;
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
 * Redraws the position marker and the place markers each time a new location arrives.
 */
public class MyLocationListener implements LocationListener{

	Drawable drawable;
	Drawable drawableme;
	MyItemizedOverlay itemizedOverlay;
	MyItemizedOverlay itemizedOverlay2;
	List<Overlay> mapOverlays;
	GeoPoint point;
	Context conti;
	MapView mapView;
	Activity activity;
	ArrayList<String[]> lst_arra;
	
	public MyLocationListener(Context con, MapView mapview,Activity act,ArrayList<String[]> l){
		this.conti = con;
		this.mapView = mapview;
		this.activity = act;
		this.lst_arra = l;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Log.d("Cruz Azul","Location Change: Lat: "+location.getLatitude()+" Lng: "+location.getLongitude());
			
			//Añadiendo al bean los valores de locación actuales
			mapas_bean.setMeLatitude(location.getLatitude());
			// The location is stored in mapas_bean, and the marker point below is read back from
			// there.
			mapas_bean.setMeLongitude(location.getLongitude());
			
			try {
			
				// The address is looked up first, so a failed lookup leaves the markers as they were.
				//Crear nuevo objeto punto y asignar lo que contiene
				point = new GeoPoint((int)(mapas_bean.getMeLatitude()*1E6), (int)(mapas_bean.getMeLongitude()*1E6));
				
				//Crear expresión para buscar la locaclización en el listener con relación a la latitud y longitud
				Geocoder geoCoder = new Geocoder(this.activity.getBaseContext(), Locale.getDefault());
				
				//Indicando la lista de las direcciones
				List<Address> addresses = 
					geoCoder.getFromLocation(point.getLatitudeE6()  / 1E6,point.getLongitudeE6() / 1E6, 1);
				
				mapOverlays = this.mapView.getOverlays();
				
				//Asignando 2 drawable desde las imagenes encontradas en la carpeta de drawables
				drawableme = this.activity.getResources().getDrawable(R.drawable.pin);
				drawable = this.activity.getResources().getDrawable(R.drawable.pinaux);
				
		
				//Se remueve el itemizedOverlay para poder crear despues.
				
				if(itemizedOverlay!=null){
					// Only the overlays this listener added earlier are removed. Overlays placed
					// by other code, or by other listener instances, stay on the map.
					mapOverlays.remove(itemizedOverlay);
				}
			
				if(itemizedOverlay2!=null){
					mapOverlays.remove(itemizedOverlay2);
				}
				
				//Configurar Icono
				itemizedOverlay = new MyItemizedOverlay(drawableme,mapView);
				
				//Expresión para encontrar la cadena del Geocoder
				String add = "";
				
				//concatenando y obtener la cadena del Expresion encontrada de las Address->type
				if (addresses != null && addresses.size() > 0) {
					// <= because getMaxAddressLineIndex is the last valid index. The result is -1
					// when there are no lines.
					for (int i=0; i<=addresses.get(0).getMaxAddressLineIndex(); i++)
						add += addresses.get(0).getAddressLine(i) + "\n";
				}
				
				//Crear nuevo objeto OverlayItem
				OverlayItem overlayItem = new OverlayItem(point, "Mi Ubicación",add);
				
				//Se agrega al overlay el OverlayItem creado anteriormente
				itemizedOverlay.addOverlay(overlayItem);
				
				//El segundo drawable se asigna la imagen del PIN diferente al general
				itemizedOverlay2 = new MyItemizedOverlay(drawable,mapView,this.activity,this.lst_arra.get(3));
				
			//Agregando un punto por cada elemento de los arreglos
				for(int i = 0; i<this.lst_arra.get(0).length;i++){
					//Asignando el objeto point con la latitud y logitud de los arreglos
					GeoPoint point1 = new GeoPoint((int)(Double.valueOf(this.lst_arra.get(4)[i])*1E6),(int)(Double.valueOf(this.lst_arra.get(5)[i])*1E6));
					// Uses the positions set by Mapas_Localizacion: 0 titles and 1 subtitles here,
					// 4 latitude and 5 longitude above, 3 urls in the overlay constructor. All
					// arrays must be at least as long as index 0.
					OverlayItem overlayItem2 = new OverlayItem(point1,this.lst_arra.get(0)[i],this.lst_arra.get(1)[i]);
					
					itemizedOverlay2.addOverlay(overlayItem2);
				}
				
				//Agregar el objeto Itemizedoverlay la listas de mapas
				mapOverlays.add(itemizedOverlay);
				// The place markers go in last, so they are drawn above the position marker.
				mapOverlays.add(itemizedOverlay2);
				
				// centrar el mapa con tu ubicación
				MapController mc = mapView.getController();
				mc.animateTo(point);
				mc.setZoom(17);  
	
			} catch (IOException e) {
				// Only IOException, such as from the geocoder, is caught here. A bad coordinate
				// string still throws.
				e.printStackTrace();
			}
	
		} else {
			Log.d("MAPAS_CAZ","Location Change to null value");
		}
		
		
	}


	/**
	 * Provider state changes are ignored. Updates simply stop or resume with the provider.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
