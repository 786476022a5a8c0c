/*
 * Handles the result of a posting dialog: a returned post_id is only logged, while a missing one
 * shows a failure toast on the activity's UI thread.
 */
package com.brisarix.CAZ;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brisarix.CAZ.facebook.AsyncFacebookRunner;

public class miDialogListener extends BaseDialogListener {
	
	AsyncFacebookRunner miruner = null;
	
	Activity ac = null;
	
	public miDialogListener(Activity act, AsyncFacebookRunner run){
		miruner = run;
		ac = act;
	}

	@Override
	public void onComplete(Bundle values) {
		// Bundle.getString returns null for an absent key, which selects the failure branch.
		final String postId = values.getString("post_id");
		if (postId != null) {
            Log.d("Facebook Cruz Azul", "Post id =" + postId);
           
        } else {
        	ac.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ac, "No se ha podido realizar tu post.", Toast.LENGTH_LONG).show();
					
				}
			}); 
        }
		
	}

}
