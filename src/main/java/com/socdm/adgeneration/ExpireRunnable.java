/*
 * Runnable run by the expiration timer. It tells the controller's listener that the ad has
 * expired, without the isActive check the other notifiers apply.
 */
package com.socdm.adgeneration;

public final class ExpireRunnable implements Runnable {
    public final AdController adBridge;

    public ExpireRunnable(AdController adBridge) {
        this.adBridge = adBridge;
    }

    @Override
    public final void run() {
        AdController.Listener adgRequestListener = this.adBridge.listener;
        if (adgRequestListener != null) {
            adgRequestListener.onExpire();
        }
    }
}
