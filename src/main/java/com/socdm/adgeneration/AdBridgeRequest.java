/*
 * Runs the shared AdRequestClient on one request as a step in an outcome-task chain. An object
 * returned by apply is treated as an exception and reported to the listener as a failure through
 * ErrorConsumer. An empty result runs the second handler, which is built around the same listener.
 */
package com.socdm.adgeneration;

import listeners.OutcomeListener;
import listeners.OutcomeTask;
import result.MaybeValue;

public final class AdBridgeRequest implements OutcomeTask {
    public final AdDependencies dependencies;
    public final AdRequest2 adRequest;

    public AdBridgeRequest(AdDependencies dependencies, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.adRequest = adRequest;
    }

    @Override
    public final void execute(OutcomeListener callback) {
        AdRequestClient adRequestClient = dependencies.adRequestClient;
        AdRequest2 adRequest = this.adRequest;
        MaybeValue value = adRequestClient.apply(adRequest);
        MaybeValue.ResultConsumer errorConsumer = new ErrorConsumer(callback);
        androidx.fragment.app.m_2 finisher = new androidx.fragment.app.m_2(callback, 1);
        Object obj = value.value;
        // Exactly one of the two handlers runs, chosen by whether apply produced an object.
        if (obj != null) {
            errorConsumer.accept(obj);
        } else {
            finisher.run();
        }
    }
}
