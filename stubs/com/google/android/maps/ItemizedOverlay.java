/*
 * Stand-in for Maps v1's ItemizedOverlay: draws a marker at each item and hands a tap on a
 * marker to onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final ArrayList<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Anchors the marker at the middle of its bottom edge. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h, w - w / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++)
            items.add(createItem(i));
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // No shadow pass is drawn here, unlike Maps v1, which draws marker shadows when shadow is
        // true.
        if (shadow)
            return;
        for (Item item : items) {
            Point p = mapView.getProjection().toPixels(item.getPoint(), null);
            canvas.save();
            canvas.translate(p.x, p.y);
            // Every item gets the default marker, whereas Maps v1 uses an item's own marker when
            // it has one.
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTap(GeoPoint tap, MapView mapView) {
        Point t = mapView.getProjection().toPixels(tap, null);
        Rect bounds = defaultMarker.getBounds();
        for (int i = items.size() - 1; i >= 0; i--) {
            Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
            if (bounds.contains(t.x - p.x, t.y - p.y))
                return onTap(i);
        }
        return false;
    }

    protected boolean onTap(int index) {
        return false;
    }
}
