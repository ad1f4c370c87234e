/*
 * A no-argument function that holds three values and runs one of three menu actions by kind: mute
 * a chat, show a URL submenu for a timeline, or request a JSON dump of a channel. Each branch
 * casts the three stored values, in order, to its target's parameter types.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;

import entities.Channel;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class LongClickMenuAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last, after the three values. Any kind other than 0 or 1 runs the JSON dump
     * branch.
     */
    public LongClickMenuAction(
            final Object first,
            final Object second,
            final Object third,
            final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatListTapMenuKt.onMuteChatRequested(
                        (Function2) this.first,
                        (ConvoDefsConvoView) this.second,
                        (Function0) this.third);
            // third is passed as the String argument alongside the logger and the timeline view
            // model.
            case 1:
                return BsCardLongClickMenuPresenterKt.showUrlSubmenu(
                        (MyLogger) this.first,
                        (BsTimelineViewModel) this.second,
                        (String) this.third);
            default:
                return MkyChannelLongClickMenuPresenterKt.requestJsonDumpFromDebugMenu(
                        (MkyChannelsViewModel) this.first,
                        (Channel) this.second,
                        (SimpleJsonViewerPresenter) this.third);
        }
    }
}
