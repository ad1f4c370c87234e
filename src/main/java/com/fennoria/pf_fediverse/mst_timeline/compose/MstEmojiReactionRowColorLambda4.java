/*
 * Adapts Function3 to the heart glyph text composable by casting the colour and composer and
 * unboxing the int, then returning its result.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;

import functions.Function3;

public final class MstEmojiReactionRowColorLambda4 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A null third argument throws when it is unboxed.
        return ComposableSingletons$MstEmojiReactionRowKt.heartGlyphText((TPColor) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
