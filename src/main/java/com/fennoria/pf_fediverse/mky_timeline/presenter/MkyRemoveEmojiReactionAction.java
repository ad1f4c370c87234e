/*
 * Adapts the remove-reaction flow's static reactionNotSupported call to NoArgFn. invoke returns
 * that call's result and keeps no state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFn;

/** MkyEmojiReactionPresenter の startRemoveEmojiReaction で使う無引数 lambda。 */
public final class MkyRemoveEmojiReactionAction implements NoArgFn {
    @Override
    public Object invoke() {
        return MkyEmojiReactionPresenter$startRemoveEmojiReaction$1.reactionNotSupported();
    }
}
