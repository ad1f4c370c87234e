/*
 * Callback of one argument that casts it to h0_2 and passes it, together with the r1_2 state and
 * screen listener captured at construction, to
 * CrossPostEditContentKt.CrossPostEditContent$setContentBodyAndNotify, returning that call's
 * result; an argument of another type throws ClassCastException.
 */
package com.fennoria.publish_cross.compose;

import com.fennoria.publish_cross.CrossPostViewModel;

import i1.r1_2;

import kq.l_2;

import p3.h0_2;

public final class CrossPostEditContentAction implements l_2 {
    public final r1_2 state;
    public final CrossPostViewModel.ScreenListener listener;

    public CrossPostEditContentAction(CrossPostViewModel.ScreenListener listener, r1_2 state) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object o) {
        CrossPostViewModel.ScreenListener listener = this.listener;
        h0_2 textFieldValue = (h0_2) o;
        return CrossPostEditContentKt.CrossPostEditContent$setContentBodyAndNotify(state, listener, textFieldValue);
    }
}
