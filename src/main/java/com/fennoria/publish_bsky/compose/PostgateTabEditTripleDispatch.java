/*
 * Forwards a row scope, composer and change mask to a renderer picked by kind. Kind 0 renders the
 * postgate dialog's padding, and any other kind renders the tab-edit dialog label.
 */
package com.fennoria.publish_bsky.compose;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

public final class PostgateTabEditTripleDispatch implements kotlin.jvm.functions.Function3 {
    public final int kind;

    public PostgateTabEditTripleDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Arguments are cast in the order RowScope, Composer, Integer, so callers must pass them
        // in that order. A null mask fails on unboxing.
        switch (this.kind) {
            case 0:
                RowScope composable = (RowScope) p0;
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p1;
                int $changed = (Integer) p2;
                return ComposableSingletons$PostgateSelectDialogPresenterKt.renderPostgatePadding(composable, runtime, $changed);
            default:
                RowScope composable2 = (RowScope) p0;
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p1;
                int $changed2 = (Integer) p2;
                return ComposableSingletons$TabEditScreenKt.renderTabEditDialogLabel(composable2, runtime2, $changed2);
        }
    }
}
