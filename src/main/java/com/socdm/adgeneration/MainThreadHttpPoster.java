/*
 * Request step that posts an HttpSendTask to the main looper, pairing the shared HttpSender with
 * an HttpRequestHandler built for the app-info flow. execute returns at once; the listener is
 * called only when that handler's onLoaded runs.
 */
package com.socdm.adgeneration;

import android.os.Handler;
import android.os.Looper;

import callbacks.HttpSender;
import callbacks.HttpSendTask;
import listeners.OutcomeListener;
import listeners.OutcomeTask;

public final class MainThreadHttpPoster implements OutcomeTask {
    public final AdDependencies dependencies;
    public final AdRequest2 adRequest;

    public MainThreadHttpPoster(AdDependencies dependencies, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.adRequest = adRequest;
    }

    @Override
    public final void execute(OutcomeListener callback) {
        HttpSender httpSender = dependencies.httpSender;
        HttpRequestHandler loadCallback = new HttpRequestHandler(adRequest, callback);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HttpSendTask(httpSender, loadCallback));
    }
}
