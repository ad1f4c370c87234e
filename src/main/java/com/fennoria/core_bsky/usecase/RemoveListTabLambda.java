/*
 * Packs two unrelated one-argument callbacks into one Function1, chosen by kind. Kind 0 passes the
 * PaneInfo argument, with the captured String and AccountIdWIN, to
 * BsRemoveListTabUseCase.matchesListPane. Any other kind forwards an EmojiReaction, with the
 * captured Function2 and v_2, to onEmojiReactionLongClick.
 */
package com.fennoria.core_bsky.usecase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyEmojiReactionRowKt;

import fw.v_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import torvanix.api.entity.EmojiReaction;

public final class RemoveListTabLambda implements Function1 {

    /**
     * Any value other than 0 takes the long-click branch. first and second must hold the types
     * that branch casts to, or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RemoveListTabLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return BsRemoveListTabUseCase.matchesListPane((String) this.first, (AccountIdWIN) this.second, (PaneInfo) p1);
            default:
                return MkyEmojiReactionRowKt.onEmojiReactionLongClick((Function2) this.first, (v_2) this.second, (EmojiReaction) p1);
        }
    }
}
