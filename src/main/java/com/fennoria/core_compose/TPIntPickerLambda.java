/*
 * Works as a stateless kq.p_2 that casts its two arguments to the composer and an Integer mask and
 * returns the int picker dialog's singleton content.
 */
package com.fennoria.core_compose;

public final class TPIntPickerLambda implements kq.p_2 {
    public TPIntPickerLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$TPIntPickerDialogKt.singletonContent((androidx.compose.runtime.a_2) obj, (Integer) obj2);
    }
}
