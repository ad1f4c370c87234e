/*
 * Supplies two one-argument callbacks chosen by mode: a link long-click handler, and a completion
 * handler that records why a recomposition runner stopped. The completion branch merges a stored
 * cause with the cause passed at call time, all under the runner's state lock. It then stores the
 * result as the close cause and moves the runner to the ShutDown phase.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.google.android.gms.internal.ads.xo0;
import com.fennoria.core_compose.HapticFeedbackProvider;

import flow.StateFlowHolder;

import functions.OneArgFunction;

import java.util.concurrent.CancellationException;

import runtime.RecompositionRunner;

import unit.UnitValue;

public final class MstBodyAreaLambda implements OneArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstBodyAreaLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return MstBodyAreaKt.onLinkLongClick((HapticFeedbackProvider) this.target, (OneArgFunction) this.arg, (String) obj);
            default:
                RecompositionRunner runner = (RecompositionRunner) this.target;
                Throwable th = (Throwable) this.arg;
                Throwable th2 = (Throwable) obj;
                // The cause and the phase are written together inside this lock, so code holding
                // the same lock never sees one updated without the other.
                synchronized (runner.stateLock) {
                    // With no stored cause, the passed cause is dropped and closeCause becomes
                    // null. With a stored cause, that cause is kept, and the passed one goes with
                    // it to xo0.b only when it is non-null and not a cancellation.
                    if (th != null) {
                        if (th2 != null) {
                            // a cancellation is not attached to the close cause
                            if (th2 instanceof CancellationException) {
                                th2 = null;
                            }
                            if (th2 != null) {
                                xo0.b(th, th2);
                            }
                        }
                    } else {
                        th = null;
                    }
                    runner.closeCause = th;
                    StateFlowHolder stateFlowHolder = runner.runnerState;
                    RecompositionRunner.Phase phase = RecompositionRunner.Phase.ShutDown;
                    stateFlowHolder.updateState(null, phase);
                }
                return UnitValue.INSTANCE;
        }
    }
}
