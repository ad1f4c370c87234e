/*
 * Starts a viewability measurement for the state passed to accept. It logs the start with the tag
 * and configuration. If the target view is already gone, it logs a failure and returns without
 * scheduling anything. Otherwise it stores a new VisibilityCheckTask as the state's pending check
 * and schedules a MeasurementCheckTask on the state's executor. That task then posts the pending
 * check to the handler on every run.
 */
package com.socdm.adgeneration.viewable;

import com.socdm.adgeneration.IADGLogger;

import java.util.concurrent.TimeUnit;

import optional.MaybeValue;

public final class StartMeasurementAction implements MaybeValue.ResultConsumer {
    @Override
    public final void accept(Object obj) {
        ViewableMeasurement.MeasurementState measurementState = (ViewableMeasurement.MeasurementState) obj;
        ViewableMeasurement viewableMeasurement = measurementState.measurement;
        ViewableMeasurement measurementForLog = measurementState.measurement;
        Object logger = viewableMeasurement.loggerHolder.value;
        if (logger != null) {
            ((IADGLogger) logger).getLogger().e("Viewable measurement started: " + measurementForLog.tag + " " + ViewableMeasurement.getConfig(measurementForLog));
        }
        if (ViewableMeasurement.getTargetViewRef(viewableMeasurement).get() == null) {
            Object logger2 = viewableMeasurement.loggerHolder.value;
            if (logger2 != null) {
                ((IADGLogger) logger2).getLogger().f("Viewable measurement failed because the target view is null: " + measurementForLog.tag);
            }
            return;
        }
        VisibilityCheckTask checkTask = new VisibilityCheckTask(measurementState);
        // Must be set before scheduling, because the first MeasurementCheckTask run starts with
        // zero delay and reads pending.
        measurementState.pending = new MaybeValue(checkTask);
        // With a fixed delay, the configured interval counts from the end of one run to the start
        // of the next.
        measurementState.executor.scheduleWithFixedDelay(new MeasurementCheckTask(measurementState), 0L, ViewableMeasurement.getConfig(viewableMeasurement).measurementInterval.inMilliseconds(), TimeUnit.MILLISECONDS);
    }
}
