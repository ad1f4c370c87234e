/*
 * Adapts the put-reaction flow's static reactionNotSupported call to NoArgFn and returns its
 * result unchanged, keeping no state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFn;

/** MkyEmojiReactionPresenter の startPutEmojiReaction で使う無引数 lambda。 */
public final class MkyPutEmojiReactionAction implements NoArgFn {
    @Override
    public Object invoke() {
        return MkyEmojiReactionPresenter$startPutEmojiReaction$1.reactionNotSupported();
    }
}
