/*
 * Runnable that hands a decoded Bitmap to a LoadCallback. ImageCache.load and BitmapDecodeTask
 * post it so that onSuccess runs on the load's handler thread.
 */
package com.elvovia.ad.internal.cache;

import android.graphics.Bitmap;

public class SuccessNotifier implements Runnable {
    public SuccessNotifier(ImageCache.LoadCallback listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.listener.onSuccess(this.bitmap);
    }

    public final ImageCache.LoadCallback listener;
    public final Bitmap bitmap;
}
