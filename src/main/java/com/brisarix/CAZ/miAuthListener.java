/*
 * Reacts to login results. On success it shows the optional upload and publish buttons and
 * requests the user's own profile, whose name miRequestListener stores. On failure it shows a
 * toast on the UI thread. setMiAsynruner must be called before a successful login, because
 * onAuthSucceed uses the runner without a null check.
 */
package com.brisarix.CAZ;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brisarix.CAZ.facebook.AsyncFacebookRunner;

public class miAuthListener implements SessionEvents.AuthListener {
	
	
	ImageButton btnupload = null;
	ImageButton btnPublish = null;
	
	Activity ac = null;
	
	
	AsyncFacebookRunner mias = null;
	
	final miRequestListener requestlis = new miRequestListener();

	@Override
	public void onAuthSucceed() {
		if (btnupload !=null)
			btnupload.setVisibility(View.VISIBLE);
		if (btnPublish !=null)
			btnPublish.setVisibility(View.VISIBLE);
		
		mias.request("me", requestlis);
		
		
	}
	
	public miAuthListener(Activity act){
		ac = act;
	}
	

	@Override
	public void onAuthFail(String error) {
		
ac.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(ac, "Ha fallado el Login", Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}
	
	public void setBtnUpload(ImageButton btn){
		btnupload = btn;
	}
	
	public void setBtnPublish(ImageButton btn){
		btnPublish = btn;
	}
	public void setMiAsynruner(AsyncFacebookRunner as){
		mias = as;
	}

}
