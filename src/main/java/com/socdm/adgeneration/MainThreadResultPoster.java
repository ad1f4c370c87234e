/*
 * Request step that posts a DeviceInfoTask to the main looper, pairing the device info provider
 * with a DeviceInfoCallback for this request. execute returns at once, and the listener hears of
 * completion only through DeviceInfoCallback, which stores the device value first.
 */
package com.socdm.adgeneration;

import android.os.Handler;
import android.os.Looper;

import callbacks.DeviceInfoProvider;
import callbacks.DeviceInfoTask;
import listeners.OutcomeListener;
import listeners.OutcomeTask;

public final class MainThreadResultPoster implements OutcomeTask {
    public final AdDependencies dependencies;
    public final AdRequest2 adRequest;

    public MainThreadResultPoster(AdDependencies dependencies, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.adRequest = adRequest;
    }

    @Override
    public final void execute(OutcomeListener callback) {
        DeviceInfoProvider deviceInfoProvider = dependencies.deviceInfoProvider;
        DeviceInfoCallback callback2 = new DeviceInfoCallback(adRequest, callback);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DeviceInfoTask(deviceInfoProvider, callback2));
    }
}
