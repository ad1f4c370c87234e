/*
 * Converts one input into a result chosen by a fixed variant, through raw Function1. Variants 0
 * and 1 cast the argument and pass it to a static helper. Any other variant builds an
 * ActionBinding from a list.
 */
package com.fennoria.core;

import com.fennoria.android_main.usecase.ObjectUnaryDeferredCall;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;

import java.util.List;

import state.ActionBinding;
import kotlin.jvm.functions.Function1;
import support.NoteTapTarget;

public final class ValueMapper implements Function1 {
    public final int variant;

    public ValueMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0: {
                NoteTapTarget location = (NoteTapTarget) obj;
                return MastodonDateParser2.formatInstantMatch(location);
            }
            case 1: {
                Integer level = (Integer) obj;
                return DesignConfigDialogPresenterKt.applyFontSize(level);
            }
            default: {
                // The list needs at least two elements, an Integer then a Float. A null element
                // fails on unboxing, and a wrong type fails the cast.
                List entries = (List) obj;
                Object defaultBinding = ActionBinding.DEFAULT;
                Object first = entries.get(0);
                int width = (Integer) first;
                Object second = entries.get(1);
                float height = (Float) second;
                // The whole list, not just the two extracted values, is handed to
                // ObjectUnaryDeferredCall along with the constant 8.
                ObjectUnaryDeferredCall factory = new ObjectUnaryDeferredCall(entries, 8);
                return new ActionBinding(width, height, factory);
            }
        }
    }
}
