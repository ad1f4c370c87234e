/*
 * Combines three one-argument callbacks built from two captured values plus one argument: a
 * forwarder to onLeftTapExDragEnd, a teardown that disposes a holder's animation job and completes
 * a dialog session's cancel job, and a branch that passes the argument to a first function when
 * present and then to a second.
 */
package com.fennoria.config_impl.compose.resources;

import ui.compose.DialogSession;

import i1.ActionContext;
import i1.TapExMeasureState;

import i3.AnimationController;
import i3.AnimationEvent;

import kq.OneArgFunction;

import vp.UnitValue;

import wq.CancellableJob;

import x2.SortLogMessage;

// Runs one of several lambdas on two captured values, chosen by kind.
public final class TapExPairInvoker implements OneArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public TapExPairInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                return TLTapExScreenKt.onLeftTapExDragEnd((ActionContext) first, (TapExMeasureState) second, (SortLogMessage) p);
            }
            case 1: {
                DialogSession.Holder holder = (DialogSession.Holder) first;
                DialogSession dialogSession = (DialogSession) second;
                AnimationEvent $event = (AnimationEvent) p;
                // Each reference is set to null after it is handled, so a second invocation finds
                // null and skips both the dispose and the complete call.
                AnimationController.Job job = holder.job;
                if (job != null) {
                    job.dispose();
                }
                holder.job = null;
                CancellableJob cancellableJob = dialogSession.cancelJob;
                if (cancellableJob != null) {
                    cancellableJob.complete(UnitValue.INSTANCE);
                }
                dialogSession.cancelJob = null;
                return UnitValue.INSTANCE;
            }
            default: {
                OneArgFunction onClick = (OneArgFunction) first;
                OneArgFunction onLongClick = (OneArgFunction) second;
                // Throws NullPointerException when the argument is null, before either function is
                // called.
                p.getClass();
                // The first function is optional and, when present, runs before the second.
                if (onClick != null) {
                    onClick.invoke(p);
                }
                onLongClick.invoke(p);
                return UnitValue.INSTANCE;
            }
        }
    }
}
