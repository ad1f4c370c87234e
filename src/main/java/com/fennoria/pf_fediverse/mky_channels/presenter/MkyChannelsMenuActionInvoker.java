/*
 * Picks among four bodies by kind. Three of them forward the stored target and argument to a
 * static call. The fourth tests a state with b and may then launch follow-up work in a scope.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;

import fw.g_2;

import app.actions.o0_2;
import app.actions.t_2;

import kq.a_2;
import kq.l_2;

import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

import wq.e0_2;

// Shared lambda class; kind selects which body runs.
public final class MkyChannelsMenuActionInvoker implements a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MkyChannelsMenuActionInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMkyChannelsClickMenuPresenter.g((ShowMkyChannelsClickMenuPresenter) this.target, (g_2) this.argument);
            case 1:
                return MstEmojiReactionRowKt.a((l_2) this.target, (Status) this.argument);
            case 2:
                return MstListMemberPresenter.a((MstListMemberPresenter) this.target, (Account) this.argument);
            default:
                o0_2 state = (o0_2) this.target;
                e0_2 scope = (e0_2) this.argument;
                // The result of b both decides whether work is started and is what invoke returns,
                // boxed as a Boolean.
                boolean handled = state.b();
                if (handled) {
                    // This call receives the scope, two nulls, a new t_2 built from the state, and
                    // 3. It runs only when b returned true, so a false result starts nothing.
                    i.a_2.d(scope, null, null, new t_2(state, null), 3);
                }
                return Boolean.valueOf(handled);
        }
    }
}
