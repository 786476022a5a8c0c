/*
 * Moves a map to each reported location. A fix is converted to microdegrees, and the map animates
 * there at zoom 12. The listener then unregisters itself and registers a new instance for GPS
 * updates with zero minimum time and distance. The other callbacks only log.
 */
package com.brisarix.CAZ.clas;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;

public class MyLocationListener implements LocationListener {
	private Context context;
	private LocationManager locationManager;
	private MapController mapController;

	public MyLocationListener(MapController mapController, LocationManager loc,
			Context cx) {
		this.mapController = mapController;
		locationManager = loc;
		context = cx;
	}

	public void onLocationChanged(Location location) {
		Log.d("Crua Azul", "onLocationChanged");
		if (location != null) {
			Log.d("Crua Azul", "Location changed : Lat: "
					+ location.getLatitude() + " Lng: "
					+ location.getLongitude());
			// Latitude and longitude are scaled by a million and truncated, so 19.5 degrees
			// becomes 19500000.
			GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			mapController.animateTo(p);
			mapController.setZoom(12);
		} else {
			Log.d("Crua Azul", "location changed to null value");

		}
		// Each fix swaps this listener for a fresh one on the same manager, even when the location
		// is null.
		locationManager.removeUpdates(this);
		int minTime = 0;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				minTime, 0, new MyLocationListener(mapController,
						locationManager, context));
	}

	public void onProviderDisabled(String provider) {
		Log.d("Crua Azul", "Provider Disabled");
	}

	public void onProviderEnabled(String provider) {
		Log.d("Crua Azul", "Provider Enabled");
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("Crua Azul", "Status on " + provider + " is "
				+ getStatusMessage(status));
	}

	/**
	 * Maps the two known provider states to text; any other value gives "unknown".
	 */
	private String getStatusMessage(int status) {
		String str = "unknown";
		if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
			str = "contecting";
		} else if (status == LocationProvider.AVAILABLE) {
			str = "conected";
		}

		return str;
	}
}
