/*
 * Turns the outcome of building an ad bridging object into one notification for the load callback,
 * posted to the controller's handler. On success it stores the object on the controller, wraps it
 * in a LazyNativeAdHolder and posts a success notifier. On failure it logs any exception, empties
 * the session URL list and posts a communication-error notifier.
 */
package com.socdm.adgeneration;

import android.os.Handler;
import android.text.TextUtils;

import result.MaybeValue;
import result.Outcome;

public final class AdBridgeCallback implements AdBridgingObject.Listener {
    public final AdController adBridge;
    public final AdLoadCallback callback;

    public AdBridgeCallback(AdController adBridge, AdLoadCallback callback) {
        this.adBridge = adBridge;
        this.callback = callback;
    }

    @Override
    public final void onResult(Outcome outcome) {
        AdController adBridge = this.adBridge;
        Handler handler = adBridge.handler;
        AdSession adSession = adBridge.session;

        MaybeValue value = outcome.value;
        AdLoadCallback callback = this.callback;

        Runnable runnable;
        if (value.hasValue()) {
            AdBridgingObject adBridgingObject = (AdBridgingObject) value.value;
            // Stored on the controller so that ReceivedAdNotifier and MediationNativeAdNotifier
            // can later read its expiration and rotation settings.
            adBridge.ad = new MaybeValue(adBridgingObject);
            LazyNativeAdHolder lazyNativeAdHolder = new LazyNativeAdHolder(adBridgingObject);
            String text = lazyNativeAdHolder.getText();

            // The URLs are cleared when the ad has no text or when the list holds more entries
            // than urlIndex. For example, with urlIndex at its initial 2 and three URLs stored, 2
            // < 3, so the list is emptied.
            if (TextUtils.isEmpty(text) || adSession.urlIndex < adSession.urls.size()) {
                adSession.clear();
            }
            runnable = new AdRequestSuccessNotifier(callback, lazyNativeAdHolder);
        } else {
            Exception exception = (Exception) outcome.error.value;
            // The error slot may be empty, so only a present exception is logged, but the session
            // is cleared and the failure is reported either way.
            if (exception != null) {
                adBridge.logger.getLogger().error("Ad request failed: " + exception);
            }
            adSession.clear();
            runnable = new CommunicationErrorNotifier(callback);
        }
        handler.post(runnable);
    }
}
