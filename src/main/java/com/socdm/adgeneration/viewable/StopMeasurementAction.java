/*
 * Ends a measurement. It logs the tag and then removes every callback and message from the
 * handler, since a null token matches all of them. It empties pending, so a MeasurementCheckTask
 * that is still running posts nothing new, and it shuts down the executor so no further periodic
 * runs start.
 */
package com.socdm.adgeneration.viewable;

import com.socdm.adgeneration.IADGLogger;

import optional.MaybeValue;

public final class StopMeasurementAction implements MaybeValue.ResultConsumer {
    @Override
    public final void accept(Object obj) {
        ViewableMeasurement.MeasurementState measurementState = (ViewableMeasurement.MeasurementState) obj;
        ViewableMeasurement viewableMeasurement = measurementState.measurement;
        Object logger = viewableMeasurement.loggerHolder.value;
        if (logger != null) {
            ((IADGLogger) logger).getLogger().e("Viewable measurement stopped: " + viewableMeasurement.tag);
        }
        measurementState.handler.removeCallbacksAndMessages(null);
        measurementState.pending = MaybeValue.empty();
        measurementState.executor.shutdown();
    }
}
