/*
 * Runnable that reports a failed ad load to the controller's listener and escalates the error once
 * consecutive failures reach five. A NO_AD code also arms the rotation timer so that another
 * request is tried. ReceivedAdNotifier and MediationNativeAdNotifier replace the FailureCounter it
 * increments with a fresh one on success.
 */
package com.socdm.adgeneration;

public final class AdFailureHandler implements Runnable {
    public final AdController adBridge;
    public final ADGConsts.ADGErrorCode errorCode;

    public AdFailureHandler(AdController adBridge, ADGConsts.ADGErrorCode errorCode) {
        this.adBridge = adBridge;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        AdController adBridge = this.adBridge;
        IADGLogger logger = adBridge.logger;

        ADGConsts.ADGErrorCode errorCode = this.errorCode;
        if (errorCode == ADGConsts.ADGErrorCode.NO_AD) {
            logger.getLogger().info("Received NoAd. Setting rotation timer for retry.");
            adBridge.scheduleRotation();
        }

        FailureCounter failureCounter = adBridge.failureCounter;
        int failureCount = failureCounter.failureCount;
        // The counter stops at 5. From 4 it becomes 5 and the code becomes EXCEED_LIMIT. At 5 it
        // stays at 5, so every later failure also reports EXCEED_LIMIT until a success resets it.
        if (failureCount < 5) {
            failureCounter.failureCount = (failureCount + 1);
        }
        boolean limitReached = failureCounter.failureCount == 5;
        ADGConsts.ADGErrorCode errorCode2 = limitReached ?
                ADGConsts.ADGErrorCode.EXCEED_LIMIT :
                errorCode;

        logger.getLogger().error("Failed to receive an ad: " + errorCode + " -> " + errorCode2);
        // Logging and counting happen regardless, but the listener is told only while the
        // controller is active.
        if (adBridge.isActive) {
            AdController.Listener listener = adBridge.listener;
            if (listener != null) {
                listener.onFailedToReceiveAd(errorCode2);
            }
        }
    }
}
