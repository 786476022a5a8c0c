/*
 * Parses a profile response and keeps its name field in a static, so the value is shared by every
 * instance and readable from anywhere.
 */
package com.brisarix.CAZ;

import android.util.Log;

import com.brisarix.CAZ.facebook.FacebookError;
import com.brisarix.CAZ.facebook.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class miRequestListener extends BaseRequestListener {

    public static String nombre = null;

    @Override
    public void onComplete(String response) {
        try {
            JSONObject json = Util.parseJson(response);
            nombre = json.getString("name");
        } catch (JSONException e) {
            Log.w("Facebook", "JSON error en la respuesta");
        } catch (FacebookError e) {
            Log.w("Faceboo", "Facebook error en la respuesta");
        }
    }
}
