/*
 * Wraps one captured state object and a kind into a one-argument callback. invoke() casts the
 * argument to a Boolean, a conversation view or a k3.r1_2 depending on kind, and hands it with the
 * state to the matching helper.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;

import kq.l_2;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class SettingsLambdaOne implements l_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final i1.r1_2 state;

    public SettingsLambdaOne(int kind, i1.r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if null is passed for kind 0.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return TimelineDisplaySettingsScreenKt.toggleDisplayFlag(this.state, booleanValue);
            case 1:
                ConvoDefsConvoView convoDefsConvoView = (ConvoDefsConvoView) obj;
                return BsChatListScreenKt.selectView(this.state, convoDefsConvoView);
            default:
                return MstQuoteAreaKt.updateOverflowState(this.state, (k3.r1_2) obj);
        }
    }
}
