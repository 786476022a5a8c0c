/*
 * Plays the bundled intro video full screen and then opens CruzAzul_Principal. The end of
 * playback, a playback error or a tap during playback all lead to iniciarPrincipal, which starts
 * the main screen and finishes this one. Alongside, a background thread sets the Xtify location
 * manager's notification icons and sound and starts its service when tracking or delivery is
 * enabled.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.VideoView;

import com.brisarix.CAZ.R;
import com.xtify.android.sdk.Notifier;
import com.xtify.android.sdk.PersistentLocationManager;

public class CruzAzul_VideoFinal extends Activity
{
	VideoView mpreview;
	Float Versiion = 0.0f;

	byte miarr[] = null;
	private PersistentLocationManager persistentLocationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.seleccionmexicana_video);

		final CruzAzul_VideoFinal cavf = this;

		Thread xtifyThread = new Thread(new Runnable()
		{
			public void run()
			{
				Uri uri = Uri.parse("android.resource://com.brisarix.CAZ/" + R.raw.audionotification);
				persistentLocationManager = new PersistentLocationManager(cavf);
				persistentLocationManager
						.setNotificationIcon(R.drawable.iconoazulkik);
				persistentLocationManager
						.setNotificationDetailsIcon(R.drawable.icon);
				Notifier.setSound(cavf, uri);
				boolean isTracking = persistentLocationManager
						.isTrackingLocation();
				boolean isDelivering = persistentLocationManager
						.isDeliveringNotifications();
				if (isTracking || isDelivering)
					persistentLocationManager.startService();
			}
		});
		xtifyThread.start();

		this.mpreview = (VideoView) findViewById(R.id.surface);
		Uri uri = Uri.parse("android.resource://com.brisarix.CAZ/" + R.raw.intro_cruz_azul);

		this.mpreview.setVideoURI(uri);

		this.mpreview.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				iniciarPrincipal();

				// Returning true marks the error as handled, so the completion listener is not
				// called as well and the main screen opens only once.
				return true;
			}
		});
		this.mpreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer arg0)
			{
				iniciarPrincipal();
			}
		});
		this.mpreview.start();
	}

	/**
	 * Finishing after starting the next screen keeps the intro out of the back stack.
	 */
	private void iniciarPrincipal()
	{
		Intent intento = new Intent(CruzAzul_VideoFinal.this,
				CruzAzul_Principal.class);
		this.startActivity(intento);
		this.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int eventaction = event.getAction();

		switch (eventaction)
		{
		case MotionEvent.ACTION_DOWN:
			// Only a press during playback skips ahead; before playback starts or after it stops,
			// taps do nothing.
			if (mpreview.isPlaying())
			{
				mpreview.stopPlayback();
				iniciarPrincipal();
			}
			break;
		}

		// Every touch event is consumed, including those that do not skip.
		return true;
	}
}
