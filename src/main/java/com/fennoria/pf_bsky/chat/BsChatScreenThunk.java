/*
 * A no-argument function that runs one of two captured calls, chosen by which constructor built
 * it. The first constructor selects a chat reaction and the second confirms muting a user. Both
 * store their arguments in the same four generic slots plus label, and invoke casts them back to
 * the types each target method takes.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter;

import androidx.compose.runtime.MutableState;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion;

public final class BsChatScreenThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final String label;

    public BsChatScreenThunk(
            final String label,
            final Function2 first,
            final ConvoDefsMessageUnion second,
            final MutableState third,
            final MutableState fourth) {
        this.kind = 0;
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Arguments are stored crosswise: fourth goes to field first, first to second, second to third
     * and third to fourth. This is the order invoke reads them back in for confirmMuteUser.
     */
    public BsChatScreenThunk(
            final MyLogger fourth,
            final MstMuteUserPresenter first,
            final Account second,
            final String label,
            final Function0 third) {
        this.kind = 1;
        this.first = fourth;
        this.second = first;
        this.third = second;
        this.label = label;
        this.fourth = third;
    }

    @Override
    public Object invoke() {
        // The constructors fix kind at 0 or 1, so the default branch only ever handles the mute
        // case.
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.selectReaction(
                        (String) label,
                        (Function2) first,
                        (ConvoDefsMessageUnion) second,
                        (MutableState) third,
                        (MutableState) fourth);
            default:
                return MstMuteTargetMenuPresenter2Kt.confirmMuteUser(
                        (MyLogger) this.first,
                        (MstMuteUserPresenter) this.second,
                        (Account) this.third,
                        (String) this.label,
                        (Function0) this.fourth);
        }
    }
}
