/*
 * Casts the value it receives to Exception and reports it to the listener as a failed Outcome.
 * AdBridgeRequest uses it when its client returns an object.
 */
package com.socdm.adgeneration;

import listeners.OutcomeListener;
import result.MaybeValue;
import result.Outcome;

public final class ErrorConsumer implements MaybeValue.ResultConsumer {
    public final OutcomeListener callback;

    public ErrorConsumer(OutcomeListener callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        Outcome outcome = Outcome.failure((Exception) error);
        callback.onResult(outcome);
    }
}
