/*
 * Acts as the periodic guard of a viewability measurement; StartMeasurementAction schedules it on
 * the state's executor. Each run first checks that the target view is still reachable and that the
 * app is in the foreground. If either check fails, it logs the reason with the measurement tag and
 * stops the measurement. Otherwise it hands the pending visibility check to the state's handler,
 * so the actual view inspection happens on the handler's thread rather than the executor's thread.
 */
package com.socdm.adgeneration.viewable;

import android.os.Handler;

import com.socdm.adgeneration.IADGLogger;
import com.socdm.d.adgeneration.utils.AppProcessUtils;

import optional.MaybeValue;

public final class MeasurementCheckTask implements Runnable {
    public final ViewableMeasurement.MeasurementState measurement;

    @Override
    public final void run() {
        ViewableMeasurement.MeasurementState measurementState = this.measurement;
        ViewableMeasurement viewableMeasurement = measurementState.measurement;
        ViewableMeasurement measurementForLog = measurementState.measurement;
        // The reference no longer yields a view once the target is gone, and then nothing further
        // can be measured.
        if (ViewableMeasurement.getTargetViewRef(viewableMeasurement).get() == null) {
            Object logger = viewableMeasurement.loggerHolder.value;
            if (logger != null) {
                ((IADGLogger) logger).getLogger().f("Viewable measurement will stop because the target view is null: " + measurementForLog.tag);
            }
            viewableMeasurement.stopMeasurement();
        } else if (!AppProcessUtils.isForeground(ViewableMeasurement.getContext(viewableMeasurement))) {
            Object logger2 = viewableMeasurement.loggerHolder.value;
            if (logger2 != null) {
                ((IADGLogger) logger2).getLogger().e("Viewable measurement will stop because the app is not in the foreground: " + measurementForLog.tag);
            }
            viewableMeasurement.stopMeasurement();
        } else {
            // Runs the pending visibility check on the handler's thread
            MaybeValue maybeValue = measurementState.pending;
            Handler handler = measurementState.handler;
            // StopMeasurementAction replaces pending with an empty value. A run that happens after
            // a stop therefore finds null here and posts nothing.
            Object value = maybeValue.value;
            if (value != null) {
                handler.post((Runnable) value);
            }
        }
    }

    public MeasurementCheckTask(ViewableMeasurement.MeasurementState measurementState) {
        this.measurement = measurementState;
    }
}
