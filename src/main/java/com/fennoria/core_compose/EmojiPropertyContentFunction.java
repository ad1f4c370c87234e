/*
 * Stateless Function1 that casts its argument to d_2 and returns the result of handleOffset; any
 * other type throws ClassCastException.
 */
package com.fennoria.core_compose;

import f2.d_2;

import kotlin.jvm.functions.Function1;

public final class EmojiPropertyContentFunction implements Function1 {
    @Override
    public final Object invoke(Object position) {
        return EmojiPropertyDialogKt$EmojiPropertyDialogContent$2$1$1.handleOffset((d_2) position);
    }
}
