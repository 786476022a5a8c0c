/*
 * Stand-in for Maps v1's MapController: moves the centre and the zoom of its MapView.
 */
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        // Jumps at once, whereas Maps v1 animates the pan.
        mapView.center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
        mapView.invalidate();
        return mapView.zoom;
    }
}
