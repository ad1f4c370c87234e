/*
 * Adapts Function2 to the new-button reaction box composable by passing the composer and the
 * unboxed int flags.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class MstEmojiReactionRowComposerLambda3 implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws on unboxing.
        return ComposableSingletons$MstEmojiReactionRowKt.newButtonEmojiReactionBox((Composer) obj, ((Integer) obj2).intValue());
    }
}
