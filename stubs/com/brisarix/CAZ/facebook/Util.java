/*
 * Stand-in for the Facebook SDK's Util: the alert and the JSON reply parsing the app calls.
 */
package com.brisarix.CAZ.facebook;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
    }

    /** Parses a reply; one that carries an "error" object throws FacebookError. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        // Only an "error" object is checked; the SDK also rejects "false" and error_code replies.
        JSONObject json = new JSONObject(response);
        if (json.has("error"))
            throw new FacebookError(json.getJSONObject("error").getString("message"));
        return json;
    }
}
