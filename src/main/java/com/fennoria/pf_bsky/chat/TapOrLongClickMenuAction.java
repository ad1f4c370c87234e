/*
 * Passes two stored values and an action either to the chat selection handler (kind 0) or to the
 * handler that adds a channel to the home tab (any other kind).
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;

import entities.Channel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class TapOrLongClickMenuAction implements Function0 {
    public final Object first;
    public final Object second;
    /**
     * action is already typed as Function0, so unlike first and second it reaches either target
     * without a cast.
     */
    public final Function0 action;
    public final int kind;
    public TapOrLongClickMenuAction(final Object first, final Object second, final Function0 action, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatListTapMenuKt.onChatSelected(
                        (Function1) this.first,
                        (ConvoDefsConvoView) this.second,
                        this.action);
            default:
                return MkyChannelLongClickMenuPresenterKt.invokeAddChannelToHomeTab(
                        (MkyChannelsViewModel) this.first,
                        (Channel) this.second,
                        this.action);
        }
    }
}
