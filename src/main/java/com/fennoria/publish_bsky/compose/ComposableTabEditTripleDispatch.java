/*
 * Forwards a row scope, composer and change mask to a renderer picked by kind. Kind 0 goes to the
 * language dialog's padding renderer, and any other kind goes to the tab-edit scoped label
 * renderer. The renderer's return value is handed back unchanged.
 */
package com.fennoria.publish_bsky.compose;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.tab_edit.compose.ComposableSingletons$TabEditScreenKt;

public final class ComposableTabEditTripleDispatch implements kotlin.jvm.functions.Function3 {
    public final int kind;

    public ComposableTabEditTripleDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Arguments must arrive in the order RowScope, Composer, Integer. A wrong type in any slot
        // throws ClassCastException, and a null third argument throws when it is unboxed to int.
        switch (this.kind) {
            case 0:
                RowScope composable = (RowScope) p0;
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p1;
                int $changed = (Integer) p2;
                return ComposableSingletons$LanguageSelectDialogPresenterKt.renderLanguagePadding(composable, runtime, $changed);
            default:
                RowScope composable2 = (RowScope) p0;
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p1;
                int $changed2 = (Integer) p2;
                return ComposableSingletons$TabEditScreenKt.renderTabEditScopedLabel(composable2, runtime2, $changed2);
        }
    }
}
