/*
 * Captures two values and a kind; invoke() casts them to call buildSavedMessage, showJsonDumpOf,
 * onRenoteToChannelSelected or confirmFollowForProfile. Nothing runs until invoke(), so the object
 * can be built before the call should happen. Some branches pass the values on in a different
 * order from how they are stored. The stored order is therefore set by the casts below, not by the
 * callee's parameter list.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.TabKey;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowConfirmDialogStateForProfile;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;

import java.util.List;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

public final class RelayDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public RelayDispatchThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DatabaseRepositoryImpl.buildSavedMessage((List) this.first, (TabKey) this.second);
            case 1:
                // Stored as (message, context) but passed to showJsonDumpOf as (context, message).
                ConvoDefsMessageView message = (ConvoDefsMessageView) this.first;
                i1.r1_2 actionContext = (i1.r1_2) this.second;
                return BsChatMessageTapMenuKt.showJsonDumpOf(actionContext, message);
            case 2:
                MkyRenoteActionSelectPresenter presenter = (MkyRenoteActionSelectPresenter) this.first;
                MkyRenoteActionSelectDialogState state = (MkyRenoteActionSelectDialogState) this.second;
                // The state goes first here, although the presenter is stored first.
                return MkyRenoteActionSelectPresenter.onRenoteToChannelSelected(state, presenter);
            // All kinds other than 0, 1 and 2 land here.
            default:
                MstListMemberPresenter2 presenter2 = (MstListMemberPresenter2) this.first;
                MstFollowConfirmDialogStateForProfile state2 = (MstFollowConfirmDialogStateForProfile) this.second;
                return MstListMemberPresenter2.confirmFollowForProfile(presenter2, state2);
        }
    }
}
