package com.fennoria.publish_mst.cmp.components;

import androidx.compose.runtime.Composer;

import kq.p_2;

/**
 * Composable callback that draws the emoji toolbar icon.
 */
public final class MstToolbarComposable implements p_2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int it = (Integer) p2;
        return ComposableSingletons$MstPublishBottomToolbarKt.emojiIcon(composer, it);
    }
}
