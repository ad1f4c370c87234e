/*
 * Holds no state, and invoke() returns the reaction message from the emoji reaction start helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstEmojiReactionSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return MstEmojiReactionPresenter$startPutEmojiReaction$1.getReactionMessage();
    }
}
