/*
 * Runnable that delivers one stored AdError to an ErrorCallback when run. AdSelector.postError
 * posts it to the main-thread handler, so onError runs there.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCallback;

public class ErrorNotifyTask implements Runnable {

    public final ErrorCallback callback;
    public final AdError error;

    public ErrorNotifyTask(ErrorCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(error);
    }

}
