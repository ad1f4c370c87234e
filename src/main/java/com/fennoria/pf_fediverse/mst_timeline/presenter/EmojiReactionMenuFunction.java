/*
 * Zero-argument callable that stores two untyped values and, on invoke, casts them to the types
 * the chosen branch needs: kind 0 confirms an emoji reaction dialog, and any other value calls
 * removeUserStatusesAfterAuthorize.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.api.entity.Account;

public final class EmojiReactionMenuFunction implements kq.a_2 {
    public final int kind;
    /**
     * The runtime types of first and second must match kind, or the casts in invoke throw
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public EmojiReactionMenuFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstEmojiReactionMenuPresenter2.confirmEmojiReactionAndDismiss((EmojiReactionConfirmDialogState) first, (MstEmojiReactionMenuPresenter2) second);
            default:
                return MstUserClickMenuPresenterKt.removeUserStatusesAfterAuthorize((MstTimelineViewModel) first, (Account) second);
        }
    }
}
