/*
 * Works as a one-argument callback that routes by variant. It can apply a color picker update, a
 * cross post subscription update with a Boolean, a call to e0.z_2.K with an Integer, or an inline
 * step on a w0.f2_2 state driven by a Long.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_cross.CrossPostActivity;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import app.ui.field.f_2;

public final class PickerColorChangeAction implements Function1 {
    public final int variant;
    public final Object target;

    public PickerColorChangeAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Object target = this.target;
        Object arg = obj;
        switch (variant) {
            case 0:
                return FreeColorPickerDialogKt.onPickerColorChanged((i1.r1_2) target, (f_2) arg);
            case 1:
                return CrossPostActivity.subscribedUpdate((CrossPostActivity) target, (Boolean) arg);
            case 2:
                return e0.z_2.K((e0.s_2) target, (Integer) arg);
            default:
                w0.f2_2 searchState = (w0.f2_2) target;
                Long l = (Long) arg;
                // The state is updated only when the check on the incoming Long passes; otherwise
                // nothing changes. A null argument throws NullPointerException at longValue.
                if (searchState.a.c().a(l.longValue())) {
                    // The n field is read untyped and cast to MutableState before setValue is
                    // called on it.
                    Object stateField = searchState.n;
                    ((MutableState) stateField).setValue(vp.c0_2.a);
                    searchState.m();
                    searchState.o();
                }
                // Returns vp.c0_2.a whether or not the check passed.
                return vp.c0_2.a;
        }
    }
}
