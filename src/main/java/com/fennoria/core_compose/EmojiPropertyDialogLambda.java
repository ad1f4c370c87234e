/*
 * Stateless Function2 that emits the emoji property dialog's title by forwarding the Composer and
 * change flags to dialogTitleContent.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EmojiPropertyDialogLambda implements Function2 {

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ComposableSingletons$EmojiPropertyDialogKt.dialogTitleContent((Composer) p0, (Integer) p1);
    }
}
