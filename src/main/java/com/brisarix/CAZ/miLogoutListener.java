/*
 * Reacts to logout. When logout begins, a toast is shown. When it finishes, the optional upload
 * and publish buttons are hidden and a second toast is shown. Both toasts are posted through
 * runOnUiThread, so they display even when the callback runs off the UI thread.
 */
package com.brisarix.CAZ;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class miLogoutListener implements SessionEvents.LogoutListener {

	
	ImageButton btnupload = null;
	ImageButton btnPublish = null;
	
	Activity ac = null;
	
	public miLogoutListener(Activity act){
		ac = act;
	}
	@Override
	public void onLogoutBegin() {
		
		ac.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(ac, "Saliendo de facebook...", Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}

	@Override
	public void onLogoutFinish() {
		// The buttons stay null unless set through the setters, and each one is skipped when null.
		if (btnPublish !=null)
			btnPublish.setVisibility(View.INVISIBLE);
		if (btnupload !=null)
			btnupload.setVisibility(View.INVISIBLE);
		
		ac.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(ac, "Desconectado de facebook", Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}
	
	public void setBtnUpload(ImageButton btn){
		btnupload = btn;
	}
	
	public void setBtnPublish(ImageButton btn){
		btnPublish = btn;
	}

}
