/*
 * Holds three composable bodies behind one kq.p_2. Variant 0 draws a color dot for a captured
 * TPColor, and variant 1 draws a sub menu footer for a captured action; both delegate to helpers.
 * Any other variant composes inline: it shows the message of an a9_2 holder through pb_2.b, doing
 * its own skip check first.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenterKt;

import app.compose.lambdas.a9_2;
import app.compose.lambdas.pb_2;

public final class ColorAndFooterLambda implements kq.p_2 {
    public final int variant;
    public final Object target;

    public ColorAndFooterLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        Integer changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return MaterialColorPickerKt.colorDot((TPColor) this.target, composer, changed);
            case 1:
                return MkyHashtagSubMenuPresenterKt.subMenuDialogFooter((kq.a_2) this.target, composer, changed);
            default:
                a9_2 textHolder = (a9_2) this.target;
                // Unboxes the mask, so a null second argument throws NullPointerException here.
                // With flags 2 the second argument to composer.s below is false; with flags 0 or 3
                // it is true.
                int flags = changed;
                // Runs the body only when the composer does not skip it
                if (composer.s(flags & 1, (flags & 3) != 2)) {
                    String message = textHolder.c().getMessage();
                    // Passes the message and the composer; every other parameter gets a null, zero
                    // or false value.
                    pb_2.b(message, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 0, 0, 262142);
                } else {
                    composer.F();
                }
                // Returns vp.c0_2.a whether the body ran or composer.F was called instead.
                return vp.c0_2.a;
        }
    }
}
