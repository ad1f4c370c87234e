/*
 * One-argument callback routed by classId. Id 0 forwards a link string to the profile screen's
 * long-press link handler with the captured haptic provider and callback. Any other id stores the
 * incoming value in a captured state holder and then passes that same value to the callback.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.core_compose.HapticFeedbackProvider;

import k3.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l0.h3_2;

public final class ProfileStateCallback implements Function1 {
    public final int classId;
    public final Object target;
    public final Function1 callback;

    public ProfileStateCallback(int classId, Object target, Function1 callback) {
        this.classId = classId;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return MkyProfileScreenKt.handleLongPressLink((HapticFeedbackProvider) this.target, this.callback, (String) value);
            default:
                h3_2 stateHolder = (h3_2) this.target;
                r1_2 newValue = (r1_2) value;
                // Store the new value in the holder's state before notifying the callback
                if (stateHolder != null) {
                    ((i1.h3_2) stateHolder.a).setValue(newValue);
                }
                // A null callback is skipped just as a null holder is above, so either half can
                // run without the other; Unit is returned in every case.
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(newValue);
                }
                return Unit.INSTANCE;
        }
    }
}
