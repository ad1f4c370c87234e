/*
 * Runnable that AdBridgeCallback posts after a successful load. It wraps the LazyNativeAdHolder in
 * a successful Outcome and passes that, with the callback's ADG, to ADG.dismissAndInvoke, the same
 * path the two error notifiers use.
 */
package com.socdm.adgeneration;

import result.Outcome;

public final class AdRequestSuccessNotifier implements Runnable {
    public final AdLoadCallback callback;
    public final LazyNativeAdHolder ad;

    public AdRequestSuccessNotifier(AdLoadCallback callback, LazyNativeAdHolder ad) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdLoadCallback callback = this.callback;
        LazyNativeAdHolder ad = this.ad;
        Outcome outcome = Outcome.success(ad);
        ADG.dismissAndInvoke((ADG) callback.adg, outcome);
    }
}
