/*
 * Holds two three-argument composable lambdas chosen by kind. Kind 0 emits the free color picker
 * dialog's cancel button content inside a RowScope, and any other kind emits reaction icon content
 * for a TPColor. Both branches pass the Composer and change flags on unchanged.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstEmojiReactionRowKt;

import kotlin.jvm.functions.Function3;

public final class ColorPickerContent implements Function3 {

    public final int kind;

    public ColorPickerContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$FreeColorPickerDialogKt.cancelButtonContent((RowScope) p0, (Composer) p1, (Integer) p2);
            default:
                return ComposableSingletons$MstEmojiReactionRowKt.reactionIconContent((TPColor) p0, (Composer) p1, (Integer) p2);
        }
    }
}
