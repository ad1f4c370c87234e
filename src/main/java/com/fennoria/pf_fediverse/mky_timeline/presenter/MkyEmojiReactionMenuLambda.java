/*
 * Stateless two-argument function that passes a Composer and an Integer straight to
 * drawReactionMenuLabel and returns its result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class MkyEmojiReactionMenuLambda implements p_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$MkyEmojiReactionMenuPresenter2Kt.drawReactionMenuLabel((Composer) obj, (Integer) obj2);
    }
}
