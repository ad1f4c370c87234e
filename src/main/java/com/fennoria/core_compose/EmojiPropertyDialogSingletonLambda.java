/*
 * Adapts ComposableSingletons$EmojiPropertyDialogKt.c to Function2, casting the first argument to
 * Composer and unboxing the second, so a null second argument throws NullPointerException.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EmojiPropertyDialogSingletonLambda implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$EmojiPropertyDialogKt.c((Composer) obj, ((Integer) obj2).intValue());
    }
}
