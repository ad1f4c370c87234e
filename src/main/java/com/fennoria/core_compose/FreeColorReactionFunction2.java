/*
 * A stateless composable lambda whose $arity selects between two static content functions; both
 * receive the Composer and the unboxed int.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstEmojiReactionRowKt;

import kotlin.jvm.functions.Function2;

public final class FreeColorReactionFunction2 implements Function2
{
    public final int $arity;
    
    public FreeColorReactionFunction2(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        final int intValue = (int)p2;
        switch (this.$arity) {
            // Any $arity other than 0 reaches this emoji reaction box branch; because the int is
            // unboxed above, a null second argument throws before either branch.
            default: {
                return ComposableSingletons$MstEmojiReactionRowKt.selectedMisskeyEmojiReactionBox(composer, intValue);
            }
            case 0: {
                return ComposableSingletons$FreeColorPickerDialogKt.previewFreeColorReaction(composer, intValue);
            }
        }
    }
}
