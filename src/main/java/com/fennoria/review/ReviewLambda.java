/*
 * Selects by kind among three two-argument functions: a composable call, a read of field a from an
 * x1_2, and a boolean combination of a flag and a setting.
 */
package com.fennoria.review;

import androidx.compose.runtime.Composer;

import k3.x1_2;

import kq.p_2;

import wq.v_2;

import zp.f_2;

public final class ReviewLambda implements p_2 {
    public final int kind;

    public ReviewLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                int it = (Integer) p2;
                return ComposableSingletons$ReviewDialogScreenKt.invokeComposable(composer, it);
            case 1:
                // The first argument is cast but never used; only field a of the second is
                // returned.
                v1.p_2 DisplayScreen = (v1.p_2) p1;
                x1_2 it2 = (x1_2) p2;
                return it2.a;
            default:
                boolean disableCloseButton = (Boolean) p1;
                f_2.a_2 setting = (f_2.a_2) p2;
                // True whenever disableCloseButton is true; otherwise true only if setting is a
                // v_2, so false with a null setting gives false.
                return Boolean.valueOf(disableCloseButton || (setting instanceof v_2));
        }
    }
}
