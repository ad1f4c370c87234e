package com.socdm.adgeneration;

public final class ImpressionNotifier implements Runnable {
    public final AdController adBridge;

    public ImpressionNotifier(AdController adBridge) {
        this.adBridge = adBridge;
    }

    /**
     * Logs the impression, and tells the listener only while the controller is active.
     */
    @Override
    public final void run() {
        AdController adBridge = this.adBridge;
        IADGLogger logger = adBridge.logger;
        logger.getLogger().info("Finished impression.");

        if (adBridge.isActive) {
            AdController.Listener adgRequestListener = adBridge.listener;
            if (adgRequestListener != null) {
                adgRequestListener.onFinishImpression();
            }
        }
    }
}
