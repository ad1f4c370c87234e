/*
 * Runnable that handles a mediation native ad on the controller. If the controller holds an ad
 * object, it restarts the expiration timer when expiry is enabled and schedules rotation unless
 * rotation is deferred, with the legacy-tracking debug flag forcing rotation anyway. It then
 * resets the failure count, registers ADGNativeAd instances with the controller for impression
 * callbacks, and notifies an active listener. The steps match ReceivedAdNotifier except for the
 * native ad registration and the listener method called.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

public final class MediationNativeAdNotifier implements Runnable {
    public final AdController adBridge;
    public final Object mediationAd;

    public MediationNativeAdNotifier(AdController adBridge, Object mediationAd) {
        this.adBridge = adBridge;
        this.mediationAd = mediationAd;
    }

    @Override
    public final void run() {
        AdController adBridge = this.adBridge;
        Object mediationAd = this.mediationAd;
        IADGLogger logger = adBridge.logger;

        logger.getLogger().info("Received a mediation native ad.");

        Object value = adBridge.ad.value;
        if (value != null) {
            AdBridgingObject adBridgingObject = (AdBridgingObject) value;
            if (adBridgingObject.isExpirationEnabled()) {
                // The old timer is cancelled before ExpirationTimerCallback schedules a new
                // ExpireRunnable from the current object's delay.
                adBridge.expirationTimer.cancel();
                adBridge.ad.ifPresent(new ExpirationTimerCallback(adBridge));
            }
            if (!adBridgingObject.isRotationDeferred() || ADGDebugUtils.useLegacyTracking) {
                adBridge.scheduleRotation();
            }
        }

        // A fresh counter means the next failure counts from 1 again instead of heading to
        // EXCEED_LIMIT.
        adBridge.failureCounter = new FailureCounter();
        if (mediationAd instanceof ADGNativeAd) {
            ADGNativeAd adgNativeAd = (ADGNativeAd) mediationAd;
            adBridge.nativeAds.add(adgNativeAd);
            adgNativeAd.getController().setOnImpressionListener(adBridge);
        }
        if (adBridge.isActive) {
            AdController.Listener adgRequestListener = adBridge.listener;
            if (adgRequestListener != null) {
                adgRequestListener.onReceivedMediationNativeAd(mediationAd);
            }
        }
    }
}
