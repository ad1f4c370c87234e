/*
 * Two-argument dispatcher: kind 0 forwards an Integer and a ColorBox to the color label item
 * action, while any other kind ignores both arguments and returns a new c_2.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.ColorBox;

import f0.c_2;

import kq.p_2;

public final class ColorLabelDispatcher implements p_2 {
    public final int kind;

    public ColorLabelDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        if (this.kind != 0) {
            // The span comes from the constant 1 on every call and never depends on the arguments.
            long span = com.google.android.gms.internal.measurement.pa_2.a(1);
            return new c_2(span);
        }
        return ColorLabelConfigScreenKt.colorBoxItemAction((Integer) first, (ColorBox) second);
    }
}
