/*
 * Single-argument callback whose branch is fixed at construction by caseIndex: index 0 hands a
 * PrefUtil2.Editor to TPConfig2.editPreferences, and every other index passes a Character to
 * d_2.g.
 */
package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;

import kd.d_2;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback without captured state, dispatched on {@link #caseIndex}.
 */
public final class ConfigCharFunction
implements Function1 {
    public final int caseIndex;

    public ConfigCharFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            default: {
                return d_2.g((Character)input);
            }
            // Case 0 has no body, so it leaves the switch and reaches the editor call below; an
            // input of the wrong type throws ClassCastException at the cast.
            case 0: 
        }
        return TPConfig2.editPreferences((PrefUtil2.Editor)input);
    }
}
