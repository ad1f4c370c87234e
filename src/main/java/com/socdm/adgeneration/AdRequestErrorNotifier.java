/*
 * Runnable that AdRequestResultHandler posts to the controller handler. When it runs, it wraps the
 * stored error code in a failed Outcome and passes that, together with the callback's ADG, to
 * ADG.dismissAndInvoke.
 */
package com.socdm.adgeneration;

import result.Outcome;

public final class AdRequestErrorNotifier implements Runnable {
    public final AdLoadCallback callback;
    public final ADGConsts.ADGErrorCode errorCode;

    public AdRequestErrorNotifier(AdLoadCallback callback, ADGConsts.ADGErrorCode error) {
        this.callback = callback;
        this.errorCode = error;
    }

    @Override
    public final void run() {
        AdLoadCallback callback = this.callback;
        Outcome outcome = Outcome.failure(errorCode);
        ADG.dismissAndInvoke((ADG) callback.adg, outcome);
    }
}
