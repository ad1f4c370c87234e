/*
 * Forwards a RowScope, a Composer and an Integer to the search button content of the text
 * selection dialog with mute and search, holding no state.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class TextSelectionMuteLambda implements Function3 {
    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$TextSelectionWithMuteSearchDialogKt.searchButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
