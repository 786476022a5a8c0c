/*
 * Keeps map markers in a list that the base overlay reads back by position through size and
 * createItem, and opens a web address in the browser when a marker's balloon is tapped. Markers
 * are matched to the address array by index, so they must be added in that array's order.
 */
package com.brisarix.CAZ.balloons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class MyItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {

    private ArrayList<OverlayItem> m_overlays = new ArrayList<OverlayItem>();
    private Context c;
    private Activity activity;
    private String[] urls;

    /**
     * Built this way, activity and urls stay null, so tapping a balloon opens nothing.
     */
    public MyItemizedOverlay(Drawable defaultMarter, MapView mapView) {
        super(boundCenterBottom(defaultMarter), mapView);
        c = mapView.getContext();
    }
    
    @SuppressWarnings("static-access")
	public MyItemizedOverlay(Drawable defaultMarter, MapView mapView,Activity act,String[] urlList) {
        super(boundCenterBottom(defaultMarter), mapView);
        c = mapView.getContext();
        this.activity = act;
        this.urls = urlList;
    }

    /**
     * populate is called after each append so the new item is picked up.
     */
    public void addOverlay(OverlayItem overlay) {
        m_overlays.add(overlay);
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
      return m_overlays.get(i);
    }

    @Override
    public int size() {
      return m_overlays.size();
    }

    @Override
    protected boolean onBalloonTap(int index, OverlayItem item) {
    	//Abre en el navegador la URL correspondiente al globo tocado
    	if(activity!=null){
    		// The tapped marker at index i opens urls[i], so the array needs at least as many
    		// entries as there are markers.
    		Uri uri = Uri.parse(this.urls[index]);
    		Intent inte = new Intent(Intent.ACTION_VIEW, uri);
    		activity.startActivity(inte);
    	}
        
    	return true;
    }
}
