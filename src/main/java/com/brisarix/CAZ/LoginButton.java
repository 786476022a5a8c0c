/*
 * Switches the Facebook session on tap: with a valid session it logs out and wipes the stored one,
 * otherwise it runs authorization and stores the new session on success. Each change refreshes the
 * image and is announced through SessionEvents.
 */
package com.brisarix.CAZ;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.brisarix.CAZ.facebook.Facebook;

/**
 * Facebook button of the screens that share: a tap logs in when there is no session and logs out
 * when there is one, and the button shows the login or the logout image to match.
 */
public class LoginButton extends ImageButton {

	private Facebook mFb;
	private Activity mActivity;

	public LoginButton(Context context) {
		super(context);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clicks do nothing until this runs, since the listener and the first image are set only here;
	 * fb must be non-null.
	 */
	public void init(final Activity activity, final Facebook fb) {
		mActivity = activity;
		mFb = fb;
		mostrarEstado();
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mFb.isSessionValid()) {
					SessionEvents.onLogoutBegin();
					mFb.logout(getContext());
					// Wiped so that SessionStore.restore finds no session on the next start.
					SessionStore.clear(getContext());
					mostrarEstado();
					SessionEvents.onLogoutFinish();
				} else {
					mFb.authorize(mActivity, valuesF.getMpermissions(), new Facebook.DialogListener() {
						public void onComplete(Bundle values) {
							SessionStore.save(mFb, getContext());
							mostrarEstado();
							SessionEvents.onLoginSuccess();
						}
					});
				}
			}
		});
	}

	private void mostrarEstado() {
		setImageResource(mFb.isSessionValid() ? R.drawable.logout_button : R.drawable.login_button);
	}
}
