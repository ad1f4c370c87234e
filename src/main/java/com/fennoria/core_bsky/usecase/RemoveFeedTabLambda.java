/*
 * Packs two unrelated one-argument callbacks into one Function1, chosen by kind. Kind 0 passes the
 * PaneInfo argument, with the captured String and AccountIdWIN, to
 * BsRemoveFeedTabUseCase.matchesFeedPane. Any other kind forwards an EmojiReaction, with the
 * captured Function2 and v_2, to onEmojiReactionClick.
 */
package com.fennoria.core_bsky.usecase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyEmojiReactionRowKt;

import fw.v_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import torvanix.api.entity.EmojiReaction;

public final class RemoveFeedTabLambda implements Function1 {

    /**
     * Any value other than 0 takes the emoji click branch. first and second must hold the types
     * that branch casts to, or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RemoveFeedTabLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return BsRemoveFeedTabUseCase.matchesFeedPane((String) this.first, (AccountIdWIN) this.second, (PaneInfo) p1);
            default:
                return MkyEmojiReactionRowKt.onEmojiReactionClick((Function2) this.first, (v_2) this.second, (EmojiReaction) p1);
        }
    }
}
