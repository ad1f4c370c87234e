/*
 * Connects device-info loading to the request chain. Whatever value the loader's outcome carries,
 * present or empty, is stored in the request's device field, and the listener is always told
 * success, so a missing device never fails the request.
 */
package com.socdm.adgeneration;

import callbacks.DeviceInfoLoader;
import listeners.OutcomeListener;
import result.MaybeValue;
import result.Outcome;

public final class DeviceInfoCallback implements DeviceInfoLoader.Callback {
    public final AdRequest2 adRequest;
    public final OutcomeListener callback;

    public DeviceInfoCallback(AdRequest2 adRequest, OutcomeListener callback) {
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(Outcome outcome) {
        MaybeValue device = outcome.value;
        adRequest.device = device;
        Outcome success = Outcome.success();
        callback.onResult(success);
    }
}
