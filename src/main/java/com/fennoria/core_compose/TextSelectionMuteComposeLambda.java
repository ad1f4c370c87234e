package com.fennoria.core_compose;

import app.ui.lambda.m3_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

/**
 * Stateless three-argument lambda that forwards to the mute button content of the text selection
 * dialog.
 */
public final class TextSelectionMuteComposeLambda implements q_2 {
    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$TextSelectionWithMuteSearchDialogKt.muteButtonContent((m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
