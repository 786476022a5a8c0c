package com.brisarix.CAZ;

import com.brisarix.CAZ.facebook.Facebook.DialogListener;

/**
 * Base of the app's Facebook dialog listeners; each handles the result in onComplete.
 */
public abstract class BaseDialogListener implements DialogListener {
}
