/*
 * Function2 whose mode is set by which constructor is used. The Context constructor sets mode 0,
 * which passes the context and both arguments to createCoil3ImageLoader. The c4_2 constructor sets
 * mode 1, which calls the content's a method and returns Unit.
 */
package com.fennoria.core_compose;

import android.content.Context;

import app.compose.lambdas.c4_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SwitchingComposeLambda implements Function2 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;
    public final Object $this;

    public SwitchingComposeLambda(Context context) {
        this.$mode = 0;
        this.$this = context;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.$mode) {
            case 0: return TPComposeUtil2.createCoil3ImageLoader((Context) this.$this, (rt.a_2) first, (nt.a_2) second);
            default: {
                c4_2 content = (c4_2) this.$this;
                Composer $composer = (Composer) first;
                ((Integer) second).getClass();
                // Passes a new j2_2.b(1) value rather than the flags the caller supplied.
                content.a($composer, i1.j2_2.b(1));
                return vp.Unit.INSTANCE;
            }
        }
    }

    public SwitchingComposeLambda(c4_2 content, int marker) {
        this.$mode = 1;
        this.$this = content;
    }
}
