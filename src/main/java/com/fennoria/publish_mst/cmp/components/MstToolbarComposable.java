/*
 * Adapts ComposableSingletons$MstPublishBottomToolbarKt.emojiIcon to a two-argument function,
 * casting the arguments to a Composer and an Integer changed value.
 */
package com.fennoria.publish_mst.cmp.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MstToolbarComposable implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int it = (Integer) p2;
        return ComposableSingletons$MstPublishBottomToolbarKt.emojiIcon(composer, it);
    }
}
