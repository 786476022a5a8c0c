/*
 * Stand-in for the Facebook SDK's Facebook class (Facebook is a sign-in service and can't be had
 * here). It signs in and out locally, answers "me" with the name of the user signed in to it
 * (system property facebook.user, else the OS user name), completes the feed dialog with a new
 * post id, answers a photo upload with a new id, and logs what was posted.
 */
package com.brisarix.CAZ.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class Facebook {

    static final String TAG = "Facebook stand-in";

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);
    }

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Signs in locally: the session gets a new token valid for one hour. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        // Unlike the SDK, no login dialog or app switch appears, and the listener runs before
        // authorize returns.
        accessToken = UUID.randomUUID().toString();
        accessExpires = System.currentTimeMillis() + 3600 * 1000L;
        Log.i(TAG, "login of " + userName() + " to app " + appId);
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        listener.onComplete(values);
    }

    /** Nothing to finish: the local sign-in never leaves the calling Activity. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public void logout(Context context) {
        Log.i(TAG, "logout of " + userName());
        accessToken = null;
        accessExpires = 0;
    }

    /** The "feed" dialog: the post is logged and the dialog completes with its new id. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        // The SDK shows this dialog in a web view; here nothing appears and the listener runs at
        // once.
        Log.i(TAG, action + " posted by " + userName() + ": " + parameters);
        Bundle values = new Bundle();
        values.putString("post_id", UUID.randomUUID().toString());
        listener.onComplete(values);
    }

    /** Answers a graph or REST request the way the service would, as JSON text. */
    String request(String graphPath, Bundle parameters, String httpMethod) {
        if (!isSessionValid())
            return "{\"error\":{\"message\":\"no session\"}}";
        // No network call is made, unlike the SDK; any path other than "me" is handled as an
        // upload that needs a "picture" byte array.
        if ("me".equals(graphPath))
            return "{\"id\":\"" + Math.abs(userName().hashCode()) + "\",\"name\":\"" + userName() + "\"}";
        Log.i(TAG, httpMethod + " " + parameters.getString("method") + " by " + userName() + ": "
                + parameters.getByteArray("picture").length + " bytes");
        return "{\"pid\":\"" + UUID.randomUUID() + "\"}";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    private static String userName() {
        return System.getProperty("facebook.user", System.getProperty("user.name"));
    }
}
