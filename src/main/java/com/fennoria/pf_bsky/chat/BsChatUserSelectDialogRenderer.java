/*
 * A stateless composable callback that forwards its Composer and Integer to renderEmpty and
 * returns the result.
 */
package com.fennoria.pf_bsky.chat;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class BsChatUserSelectDialogRenderer implements Function2 {
    @Override
    public Object invoke(Object p0, Object p1) {
        return ComposableSingletons$BsChatUserSelectDialogKt.renderEmpty((Composer) p0, (Integer) p1);
    }
}
