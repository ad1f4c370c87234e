/*
 * Compose content lambda that unboxes the Integer flags and forwards them, with the captured media
 * list, sensitive flag and $changed value, to quoteMediaComposable.
 */
package com.fennoria.core_compose;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class QuoteMediaComposeLambda implements Function2 {
    public final List $mediaList;
    public final int $changed;
    public final boolean $sensitive;

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changedFlags = (Integer) second;
        // The call takes sensitive before changed, the reverse of the constructor; since boolean
        // and int differ, swapping them fails to compile.
        return QuoteMediaKt.quoteMediaComposable(this.$mediaList, this.$sensitive, this.$changed, composer, changedFlags);
    }

    public QuoteMediaComposeLambda(List mediaList, int changed, boolean sensitive) {
        this.$mediaList = mediaList;
        this.$sensitive = sensitive;
        this.$changed = changed;
    }
}
