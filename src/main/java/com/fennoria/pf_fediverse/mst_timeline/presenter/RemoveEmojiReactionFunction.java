/*
 * Stateless callable that returns getRemoveReactionDoneMessage() on every call.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class RemoveEmojiReactionFunction implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MstEmojiReactionPresenter$startRemoveEmojiReaction$1.getRemoveReactionDoneMessage();
    }
}
