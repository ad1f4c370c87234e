/*
 * Forwards a row scope, composer and change mask to a renderer picked by kind. Kind 0 renders the
 * publish label with padding, and every other kind renders the tab-edit bottom toolbar label. The
 * renderer's result is passed straight back to the caller.
 */
package com.fennoria.publish_bsky.compose;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditBottomToolbarKt;

public final class ComposableTripleDispatch implements kotlin.jvm.functions.Function3 {
    public final int kind;

    public ComposableTripleDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Argument order is fixed as RowScope, Composer, Integer. Swapping them fails the casts,
        // and a null mask throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                RowScope composable = (RowScope) p0;
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p1;
                int $changed = (Integer) p2;
                return ComposableSingletons$BlueskyPublishScreenKt.renderPublishLabelWithPadding(composable, runtime, $changed);
            default:
                RowScope composable2 = (RowScope) p0;
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p1;
                int intValue = (Integer) p2;
                return ComposableSingletons$TabEditBottomToolbarKt.renderToolbarLabel(composable2, runtime2, intValue);
        }
    }
}
