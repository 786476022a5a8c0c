/*
 * Stand-in for the Xtify push SDK's Notifier: keeps the sound of the push notifications.
 */
package com.xtify.android.sdk;

import android.content.Context;
import android.net.Uri;

public class Notifier {

    public static void setSound(Context context, Uri sound) {
        context.getSharedPreferences("xtify", Context.MODE_PRIVATE).edit().putString("sound", sound.toString()).commit();
    }
}
