/*
 * Acts as a Kotlin Function1 with two conversions: selector 0 hands a PrefUtil2.Editor to a static
 * save call, and any other selector turns an Integer into an IntValueWrapper.
 */
package com.fennoria.android_core;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;
import values.IntValueWrapper;

public final class IntConfigMapper implements Function1 {
    public final int selector;

    public IntConfigMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return TPConfigExKt.saveEnableXMode((PrefUtil2.Editor) obj);
            default:
                // Unboxing null throws NullPointerException, and a non-Integer argument throws
                // ClassCastException.
                int intValue = (Integer) obj;
                return new IntValueWrapper(intValue);
        }
    }
}
