/*
 * Defers one of three confirm actions behind a no-argument callback and returns the handler's
 * result. Kind 0 mutes a user through the mute menu presenter, and kind 1 confirms an emoji
 * reaction with a string. Any other kind removes a tab through the tab editor presenter.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionConfirmDialogState;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class MuteMenuActionThunk implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;

    /**
     * Kind comes first here, unlike the three- and four-operand callbacks in this package that
     * take it last; the operands follow in call order.
     */
    public MuteMenuActionThunk(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ShowBsMuteMenuPresenter.onMuteUserSelected((ShowBsMuteMenuPresenter) item1,
                        (ActorDefsProfileViewBasic) item2);
            case 1:
                return MstEmojiReactionMenuPresenter2Kt.onEmojiReactionConfirmed(
                        (EmojiReactionConfirmDialogState) item1, (String) item2);
            default:
                return EditTabPresenter.onTabRemoveSelected((EditTabPresenter) item1, (PaneInfo) item2);
        }
    }
}
