/*
 * Defers one of two calls until invoked: kind 0 passes two strings to formatTargetUserUntil, and
 * any other kind runs the timeline's add-more-emoji-reaction click handler for a Status through a
 * MstTimelineScreenListener.
 */
package com.fennoria.pf_fediverse.mky_user.usecase;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import kq.a_2;

import torvanix.api.entity.Status;

// Several no-argument lambda bodies in one class; kind selects which one runs.
public final class MkyUserFetchAction implements a_2 {
    public final int kind;
    /**
     * Both arguments are untyped; their required types depend on kind, and a mismatch only fails
     * at invoke time with ClassCastException, not at construction.
     */
    public final Object firstArg;
    public final Object secondArg;

    public MkyUserFetchAction(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MkyFriendFetcher2.formatTargetUserUntil((String) firstArg, (String) secondArg);
            default:
                return MstActionButtonAreaKt.onClickAddMoreEmojiReactionAction(
                        (MstTimelineScreenListener) firstArg,
                        (Status) secondArg);
        }
    }
}
