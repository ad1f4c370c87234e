/*
 * A two-argument callback whose kind, fixed at construction, picks the work: kind 0 passes a
 * Composer and flags to renderColorLabelText, and any other kind returns field a of the second
 * argument.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import v3.d_2;

public final class ColorLabelLambda implements Function2 {
    public final int kind;

    public ColorLabelLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            default:
                // The cast runs before the read, so a first argument of another type throws
                // ClassCastException even though the result depends only on the second argument.
                v1.p_2 composerStateHolder = (v1.p_2) o;
                return ((d_2) o1).a;
            case 0:
                return ComposableSingletons$ColorLabelConfigScreenKt.renderColorLabelText((Composer) o, (Integer) o1);
        }
    }
}
