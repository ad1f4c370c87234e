/*
 * Stateless Compose callback that hands its Composer and Integer change argument to
 * renderReactionTitleDefault and returns its result.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class EmojiReactionMenuComposable implements Function2 {


    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$MstEmojiReactionMenuPresenter2Kt.renderReactionTitleDefault((Composer) composer, (Integer) changed);
    }
}
