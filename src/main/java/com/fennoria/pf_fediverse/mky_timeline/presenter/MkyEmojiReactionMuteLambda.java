/*
 * Stores a presenter and an index. When Compose invokes it with a Composer and a boxed change
 * mask, it hands all four to a static dialog function of that presenter and returns the result.
 * Kind 0 expects an MkyEmojiReactionMenuPresenter2, and any other kind expects an
 * MstMuteTargetMenuPresenter2.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2;

import functions.TwoArgFn;

/** kind 別に呼び出し先を切り替える Compose 用 2 引数 lambda: 0=MkyEmojiReactionMenuPresenter2.handleDialogsAction / それ以外=MstMuteTargetMenuPresenter2.recomposeMuteMenuDialog。 */
public final class MkyEmojiReactionMuteLambda implements TwoArgFn {
    public final int kind;

    public final int index;

    public final Object owner;

    /**
     * kind and owner must match as described above. Because owner is untyped, a mismatch gets
     * through until invoke, which then throws ClassCastException.
     */
    public MkyEmojiReactionMuteLambda(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only 0 selects the emoji-reaction presenter. Any other value, including negatives,
        // selects the mute-menu presenter.
        switch (kind) {
            case 0: {
                MkyEmojiReactionMenuPresenter2 presenter = (MkyEmojiReactionMenuPresenter2)owner;
                Composer $composer = (Composer)p1;
                // Only the mask's int value is forwarded. A null p2 throws NullPointerException
                // here.
                int $changed = ((Integer)p2).intValue();
                return MkyEmojiReactionMenuPresenter2.handleDialogsAction(presenter, index, $composer, $changed);
            }
            default: {
                MstMuteTargetMenuPresenter2 presenter = (MstMuteTargetMenuPresenter2)owner;
                Composer $composer = (Composer)p1;
                int $changed = ((Integer)p2).intValue();
                return MstMuteTargetMenuPresenter2.recomposeMuteMenuDialog(presenter, index, $composer, $changed);
            }
        }
    }
}
