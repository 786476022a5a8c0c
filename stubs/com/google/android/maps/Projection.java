/*
 * Stand-in for Maps v1's Projection: a flat projection around the map's centre, 256 pixels for
 * the whole world at zoom 1, doubling with each zoom level.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, mapView.zoom - 1) / 360.0;
    }

    public Point toPixels(GeoPoint in, Point out) {
        if (out == null)
            out = new Point();
        double ppd = pixelsPerDegree();
        // Latitude scales linearly here, whereas Maps v1 projects with Mercator, so positions away
        // from the centre differ.
        out.x = (int) Math.round(mapView.getWidth() / 2.0 + (in.getLongitudeE6() - mapView.center.getLongitudeE6()) / 1E6 * ppd);
        out.y = (int) Math.round(mapView.getHeight() / 2.0 - (in.getLatitudeE6() - mapView.center.getLatitudeE6()) / 1E6 * ppd);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        double ppd = pixelsPerDegree();
        return new GeoPoint((int) Math.round(mapView.center.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / ppd * 1E6),
                (int) Math.round(mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / ppd * 1E6));
    }
}
