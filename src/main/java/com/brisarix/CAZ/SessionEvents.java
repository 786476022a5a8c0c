/*
 * Static registry of session listeners: login code calls onLoginSuccess, logout code calls
 * onLogoutBegin then onLogoutFinish, and each call reaches every listener registered at that
 * moment, in the order they were added.
 */
package com.brisarix.CAZ;

import java.util.ArrayList;

/**
 * Tells every registered listener when the Facebook session logs in or out. Listeners stay
 * registered until they are removed.
 */
public class SessionEvents {

	private static final ArrayList<AuthListener> mAuthListeners = new ArrayList<AuthListener>();
	private static final ArrayList<LogoutListener> mLogoutListeners = new ArrayList<LogoutListener>();

	/**
	 * Adding the same listener twice makes it hear each event twice.
	 */
	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	/**
	 * Removes one occurrence only; a listener that was never added is ignored.
	 */
	public static void removeAuthListener(AuthListener listener) {
		mAuthListeners.remove(listener);
	}

	public static void removeLogoutListener(LogoutListener listener) {
		mLogoutListeners.remove(listener);
	}

	public static void onLoginSuccess() {
		// Iterates a copy, so a listener may remove itself or add others during the call without
		// disturbing this loop.
		for (AuthListener listener : new ArrayList<AuthListener>(mAuthListeners))
			listener.onAuthSucceed();
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners))
			listener.onLogoutBegin();
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners))
			listener.onLogoutFinish();
	}

	public static interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	public static interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
