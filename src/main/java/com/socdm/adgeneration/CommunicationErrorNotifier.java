/*
 * Runnable that AdBridgeCallback posts when building the ad object fails. It always reports
 * COMMUNICATION_ERROR through ADG.dismissAndInvoke, with no code chosen by the caller.
 */
package com.socdm.adgeneration;

import result.Outcome;

public final class CommunicationErrorNotifier implements Runnable {
    public final AdLoadCallback callback;

    public CommunicationErrorNotifier(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdLoadCallback callback = this.callback;
        Outcome outcome = Outcome.failure(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
        ADG.dismissAndInvoke((ADG) callback.adg, outcome);
    }
}
