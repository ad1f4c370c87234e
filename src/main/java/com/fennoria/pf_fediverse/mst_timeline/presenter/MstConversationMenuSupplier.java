/*
 * Runs one of two menu actions against a MstTimelineViewModel, chosen by constructor. The
 * Conversation constructor sets tag 0, and invoke() then opens the conversation long-click debug
 * menu. The Account constructor sets tag 1, and invoke() then runs the toot tap menu's user-icon
 * action with the given a_2. The first two fields change meaning between the modes, so invoke()
 * casts them by tag.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.api.entity.Account;
import torvanix.api.entity.Conversation;

import kq.a_2;

public final class MstConversationMenuSupplier implements a_2 {
    /**
     * Holds the Conversation in tag 0 and the a_2 in tag 1, despite its name.
     */
    public final Object onUserDetail;
    /**
     * Holds the MstConversationLongClickMenuPresenter in tag 0 and the Account in tag 1, despite
     * its name.
     */
    public final Object conversation;
    public final MstTimelineViewModel ctx;
    public final int tag;

    @Override
    public final Object invoke() {
        if (this.tag != 0) {
            return MstTootTapMenuPresenterKt.onClickUserIconAction(this.ctx, (Account) this.conversation, (a_2) this.onUserDetail);
        }
        return MstConversationLongClickMenuPresenterKt.onDebugMenuSelected((Conversation) this.onUserDetail, (MstConversationLongClickMenuPresenter) this.conversation, this.ctx);
    }

    public MstConversationMenuSupplier(Conversation conversation, MstConversationLongClickMenuPresenter mstConversationLongClickMenuPresenter, MstTimelineViewModel mstTimelineViewModel) {
        this.tag = 0;
        this.onUserDetail = conversation;
        this.conversation = mstConversationLongClickMenuPresenter;
        this.ctx = mstTimelineViewModel;
    }

    public MstConversationMenuSupplier(MstTimelineViewModel mstTimelineViewModel, Account account, a_2 onUserDetail) {
        this.tag = 1;
        this.ctx = mstTimelineViewModel;
        this.conversation = account;
        this.onUserDetail = onUserDetail;
    }
}
