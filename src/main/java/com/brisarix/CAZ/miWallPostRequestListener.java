/*
 * Parses a wall-post response and logs its message field.
 */
package com.brisarix.CAZ;

import android.util.Log;

import com.brisarix.CAZ.facebook.FacebookError;
import com.brisarix.CAZ.facebook.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class miWallPostRequestListener extends BaseRequestListener {

	@Override
	public void onComplete(String response) {
		try {
			JSONObject json = Util.parseJson(response);
			// A response with no message field makes getString throw JSONException, which is
			// logged as a warning instead of the post.
			final String message = json.getString("message");
			Log.d("Facebook", "Post " +message);
			
			
		} catch (JSONException e) {
			Log.w("Cruz Azul FAcebook", "JSON Error en la respuesta "
					+ e.getMessage());
		} catch (FacebookError e) {
			Log.w("Cruz Azul FAcebook",
					"Error en el Facebook: " + e.getMessage());
		}
	}
	

}
