/*
 * Reports whether the device has an active, connected network; the argument must be a
 * ConnectivityManager.
 */
package com.brisarix.CAZ.WS;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConexion {

	public static boolean estaConectado(Object obj) {
		ConnectivityManager cm = (ConnectivityManager) obj;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
