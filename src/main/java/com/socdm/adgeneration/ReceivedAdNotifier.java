/*
 * Runnable that finishes a successful load on the controller. When an ad object is stored, it
 * re-arms the expiration timer if expiry is enabled and schedules rotation unless rotation is
 * deferred and legacy tracking is off. It then resets the failure count and calls onReceivedAd
 * only while the controller is active.
 */
package com.socdm.adgeneration;

public final class ReceivedAdNotifier implements Runnable {
    public final AdController adBridge;

    public ReceivedAdNotifier(AdController adBridge) {
        this.adBridge = adBridge;
    }

    @Override
    public final void run() {
        AdController adBridge = this.adBridge;
        IADGLogger logger = adBridge.logger;

        logger.getLogger().info("Received an ad.");

        Object value = adBridge.ad.value;
        if (value != null) {
            AdBridgingObject adBridgingObject = (AdBridgingObject) value;
            if (adBridgingObject.isExpirationEnabled()) {
                adBridge.expirationTimer.cancel();
                adBridge.ad.ifPresent(new ExpirationTimerCallback(adBridge));
            }
            // For example, a deferred ad with useLegacyTracking false skips rotation here, while
            // with the flag set to true rotation is scheduled anyway.
            if (!adBridgingObject.isRotationDeferred() || ADGDebugUtils.useLegacyTracking) {
                adBridge.scheduleRotation();
            }
        }

        adBridge.failureCounter = new FailureCounter();
        if (adBridge.isActive) {
            AdController.Listener adgRequestListener = adBridge.listener;
            if (adgRequestListener != null) {
                adgRequestListener.onReceivedAd();
            }
        }
    }
}
