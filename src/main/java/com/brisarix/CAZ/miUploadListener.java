/*
 * Handles the response to a photo upload: the response is parsed, logged and confirmed with a
 * success toast posted to the activity's UI thread.
 */
package com.brisarix.CAZ;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.brisarix.CAZ.facebook.FacebookError;
import com.brisarix.CAZ.facebook.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class miUploadListener extends BaseRequestListener{

	Activity ac= null;
	
	public miUploadListener(Activity cont) {
		ac = cont;
	}
	
	@Override
	public void onComplete(String response) {
		
		try {
			JSONObject json = Util.parseJson(response);
			Log.d("Facebook", "Subio foto" +json.toString());
			
			// The toast is reached only after parsing succeeds; a JSON or API error is only
			// logged, so the user sees nothing.
			ac.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ac, "Se ha subido con exit\u00f3 tu foto.", Toast.LENGTH_SHORT).show();
					
				}
			});
		} catch (JSONException e) {
			Log.w("Cruz Azul FAcebook", "JSON Error en la respuesta "+e.getMessage());
		} catch (FacebookError e) {
			Log.w("Cruz Azul FAcebook", "Error en el Facebook: "+e.getMessage());
		}
	}

}
