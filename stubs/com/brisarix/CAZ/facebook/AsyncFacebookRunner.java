/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner: runs each request of the Facebook
 * stand-in on its own thread and hands the reply to the listener.
 */
package com.brisarix.CAZ.facebook;

import android.os.Bundle;

public class AsyncFacebookRunner {

    private final Facebook fb;

    public interface RequestListener {
        void onComplete(String response);
    }

    public AsyncFacebookRunner(Facebook fb) {
        this.fb = fb;
    }

    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener);
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                // Nothing is caught here; the SDK's runner reports I/O failures to the listener
                // instead.
                listener.onComplete(fb.request(graphPath, parameters, httpMethod));
            }
        }.start();
    }
}
