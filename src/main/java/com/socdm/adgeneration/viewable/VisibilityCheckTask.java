/*
 * Checks how much of the target view is visible, one check per run; MeasurementCheckTask posts it
 * to the handler. For each result from calculateVisibleResults, visibleSince keeps the time each
 * parameter was first seen visible. VISIBLE is reported once that continuous stretch reaches the
 * parameter's duration, and is reported again on every later run while the view stays visible. An
 * invisible result clears the stored time and reports INVISIBLE on every such run.
 */
package com.socdm.adgeneration.viewable;

import android.view.View;

import com.socdm.adgeneration.IADGLogger;

import java.util.Date;
import java.util.Iterator;

public final class VisibilityCheckTask implements Runnable {
    public final ViewableMeasurement.MeasurementState measurement;

    @Override
    public final void run() {
        ViewableMeasurement.MeasurementState measurementState = this.measurement;
        ViewableMeasurement viewableMeasurement = measurementState.measurement;
        View view = (View) ViewableMeasurement.getTargetViewRef(viewableMeasurement).get();
        // If the view disappears between scheduling and running, this run only logs and skips the
        // check.
        if (view == null) {
            Object logger = viewableMeasurement.loggerHolder.value;
            if (logger != null) {
                ((IADGLogger) logger).getLogger().f("Viewable check failed because the target view is null: " + measurementState.measurement.tag);
            }
            return;
        }
        Iterator it = viewableMeasurement.calculateVisibleResults(view, ViewableMeasurement.getConfig(viewableMeasurement)).iterator();
        while (it.hasNext()) {
            ViewableMeasurement.VisibleResult visibleResult = (ViewableMeasurement.VisibleResult) it.next();
            if (visibleResult.isVisible) {
                // The start time is recorded only once, so it marks the beginning of the current
                // unbroken visible stretch. With a duration of 0, VISIBLE is reported on this same
                // run.
                if (!ViewableMeasurement.getVisibleSince(viewableMeasurement).containsKey(visibleResult.parameter)) {
                    ViewableMeasurement.getVisibleSince(viewableMeasurement).put(visibleResult.parameter, new Date());
                }
                Date date = (Date) ViewableMeasurement.getVisibleSince(viewableMeasurement).get(visibleResult.parameter);
                if (date != null) {
                    // Reported as visible only after it stayed visible for the parameter's duration in seconds
                    if (new Date().getTime() - date.getTime() >= visibleResult.parameter.duration * ((double) 1000)) {
                        ViewableMeasurement.notifyVisibilityState(viewableMeasurement, visibleResult.parameter, ViewableMeasurement.VisibilityState.VISIBLE);
                    }
                } else {
                    continue;
                }
            } else {
                // Clearing the start time means the next visible stretch has to last the full
                // duration again.
                ViewableMeasurement.getVisibleSince(viewableMeasurement).remove(visibleResult.parameter);
                ViewableMeasurement.notifyVisibilityState(viewableMeasurement, visibleResult.parameter, ViewableMeasurement.VisibilityState.INVISIBLE);
            }
        }
    }

    public VisibilityCheckTask(ViewableMeasurement.MeasurementState measurementState) {
        this.measurement = measurementState;
    }
}
