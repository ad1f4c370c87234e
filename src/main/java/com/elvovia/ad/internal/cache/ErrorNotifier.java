/*
 * Runnable that delivers an AdError to a LoadCallback, so that PendingBitmapLoad.notifyError can
 * run the callback on its handler's thread.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.AdError;

public class ErrorNotifier implements Runnable {
    public ErrorNotifier(ImageCache.LoadCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error);
    }

    public final ImageCache.LoadCallback callback;
    public final AdError error;
}
