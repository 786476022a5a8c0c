/*
 * Stand-in for the Xtify push SDK's PersistentLocationManager (the push service can't be had):
 * keeps a user key for the install and the notification settings; no location is tracked and no
 * notification is delivered.
 */
package com.xtify.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PersistentLocationManager {

    private final SharedPreferences prefs;

    public PersistentLocationManager(Context context) {
        prefs = context.getSharedPreferences("xtify", Context.MODE_PRIVATE);
    }

    public String getUserKey() {
        String key = prefs.getString("user_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("user_key", key).commit();
        }
        return key;
    }

    public void setNotificationIcon(int icon) {
        prefs.edit().putInt("icon", icon).commit();
    }

    public void setNotificationDetailsIcon(int icon) {
        prefs.edit().putInt("details_icon", icon).commit();
    }

    public boolean isTrackingLocation() {
        return false;
    }

    public boolean isDeliveringNotifications() {
        return false;
    }

    public void startService() {
        Log.i("Xtify stand-in", "push service started for " + getUserKey());
    }
}
