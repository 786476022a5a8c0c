package com.brisarix.CAZ;

import com.brisarix.CAZ.facebook.AsyncFacebookRunner.RequestListener;

/**
 * Base of the app's Facebook request listeners; each handles the reply in onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {
}
