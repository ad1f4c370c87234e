/*
 * Selects a composable by index: 0 goes to ComposableSingletons$MstProfileEditScreenKt.c, any
 * other value to ComposableSingletons$TabEditScreenKt.b. Both get the cast Composer and unboxed
 * Integer.
 */
package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

import kotlin.jvm.functions.Function2;

public final class MstProfileEditTabLambda2 implements Function2 {
    public final int index;

    public MstProfileEditTabLambda2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return ComposableSingletons$MstProfileEditScreenKt.c(composer, intValue);
            default:
                return ComposableSingletons$TabEditScreenKt.b(composer, intValue);
        }
    }
}
