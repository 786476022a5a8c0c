/*
 * Adds one shared balloon to map overlays: the first marker tap inflates it into the MapView, and
 * every later tap refills its title and snippet and moves it to the tapped marker. currentIndex
 * remembers the last tapped item, so a tap on the balloon reports that item to onBalloonTap.
 */
package com.brisarix.CAZ.balloons;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.brisarix.CAZ.R;

/**
 * Markers that show a balloon with the item's title and snippet when tapped. A tap on the balloon
 * goes to onBalloonTap; its close button hides it.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private MapView mapView;
	private View balloonView;
	private TextView title;
	private TextView snippet;
	private int currentIndex;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	/**
	 * Called when the balloon of the item at index is tapped; true means the tap was handled.
	 */
	protected boolean onBalloonTap(int index, Item item) {
		return false;
	}

	/**
	 * Final, so subclasses react through onBalloonTap instead.
	 */
	@Override
	protected final boolean onTap(int index) {
		// Read by the balloon's click listener, which is made only once and must report whichever
		// marker was tapped last.
		currentIndex = index;
		Item item = getItem(index);
		// Inflated once and kept; closing only hides it, so the same view comes back on the next
		// tap.
		if (balloonView == null) {
			balloonView = LayoutInflater.from(mapView.getContext()).inflate(R.layout.balloon_overlay, mapView, false);
			title = (TextView) balloonView.findViewById(R.id.balloon_item_title);
			snippet = (TextView) balloonView.findViewById(R.id.balloon_item_snippet);
			balloonView.findViewById(R.id.close_img_button).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					balloonView.setVisibility(View.GONE);
				}
			});
			balloonView.findViewById(R.id.balloon_inner_layout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBalloonTap(currentIndex, getItem(currentIndex));
				}
			});
			mapView.addView(balloonView);
		}
		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
		// The balloon's corner goes on the marker's point.
		Point p = mapView.getProjection().toPixels(item.getPoint(), null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Example: a marker that projects to pixel (120, 300) gives margins of 120 and 300 at the
		// time of the tap.
		params.leftMargin = p.x;
		params.topMargin = p.y;
		balloonView.setLayoutParams(params);
		balloonView.setVisibility(View.VISIBLE);
		return true;
	}
}
