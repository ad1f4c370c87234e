/*
 * Forwards a RowScope, a Composer and an Integer to the mute button content of the text selection
 * dialog with mute and search, holding no state.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class TextSelectionMuteComposeLambda implements Function3 {
    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$TextSelectionWithMuteSearchDialogKt.muteButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
