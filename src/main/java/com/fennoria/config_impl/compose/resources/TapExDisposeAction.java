/*
 * Holds two captured values and a kind, and on invoke either forwards them with the argument to
 * onRightLongTapExDragEnd or acts as a dispose handler that runs a callback and then may close a
 * handle.
 */
package com.fennoria.config_impl.compose.resources;

import i1.ActionContext;
import i1.TapExMeasureState;

import kq.NoArgFunction;
import kq.OneArgFunction;

import o0.CloseableHandle;

import vp.UnitValue;

import x2.SortLogMessage;

// Runs one of two lambdas on two captured values, chosen by kind.
public final class TapExDisposeAction implements OneArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public TapExDisposeAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                return TLTapExScreenKt.onRightLongTapExDragEnd((ActionContext) first, (TapExMeasureState) second, (SortLogMessage) p);
            }
            default: {
                // The first value is invoked without a null check, while the second may be null
                // and then defaults the decision to closing.
                NoArgFunction onDispose = (NoArgFunction) first;
                NoArgFunction shouldToggleOnRelease = (NoArgFunction) second;
                CloseableHandle $this$DisposableEffect = (CloseableHandle) p;
                // Runs before the predicate is asked, so the predicate sees any state this
                // callback changed; a predicate returning false leaves the handle open after the
                // callback has run.
                onDispose.invoke();
                // Without a predicate the handle is always closed.
                boolean closeOnRelease = shouldToggleOnRelease != null ? (Boolean) shouldToggleOnRelease.invoke() : true;
                if (closeOnRelease) {
                    $this$DisposableEffect.close();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
