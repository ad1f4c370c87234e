/*
 * Zero-argument callable that returns the result of one of two static calls picked by kind: 0
 * calls getRemoveReactionMessage(), and any other value calls
 * MstUserLongClickMenuPresenterKt.noOpAction().
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class EmojiReactionFunction implements kq.a_2 {
    public final int kind;

    public EmojiReactionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstEmojiReactionPresenter$startRemoveEmojiReaction$1.getRemoveReactionMessage();
            default:
                return MstUserLongClickMenuPresenterKt.noOpAction();
        }
    }
}
