/*
 * Index 0 forwards the Composer and Integer to ComposableSingletons$MkyProfileEditScreenKt.b. Any
 * other index runs an inline body that only consults the Composer and returns Unit.INSTANCE.
 */
package com.fennoria.profile_edit_mky;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MkyProfileEditSwitchLambda2 implements Function2 {
    public final int index;

    public MkyProfileEditSwitchLambda2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return ComposableSingletons$MkyProfileEditScreenKt.b(composer, intValue);
            default:
                // Passes bit 0 of the Integer and whether its low two bits differ from 2; e.g. 2
                // gives false, 3 gives true. When s returns false, F is called.
                if (!composer.s(intValue & 1, (intValue & 3) != 2)) {
                    composer.F();
                }
                return Unit.INSTANCE;
        }
    }
}
