/*
 * One-argument callable with three behaviours picked by kind. Kind 0 deletes a user's statuses and
 * reloads the timeline. Kind 1 calls MastodonClient.Builder.a with the captured String. Any other
 * value runs on a captured w.e0_2 and returns c0_2.a.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import a3.j2_2;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.MastodonClient;
import torvanix.api.entity.Account;

import vp.c0_2;

import z2.i_2;

public final class UserMenuActionFunction implements kq.l_2 {
    public final int kind;
    public final Object captured;

    public UserMenuActionFunction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return MstUserLongClickMenuPresenterKt.deleteUserStatusAndReload((MstTimelineViewModel) captured, (Account) obj);
            case 1:
                return MastodonClient.Builder.a((String) captured, (fo.g_2.a_2) obj);
            default: {
                w.e0_2 state = (w.e0_2) captured;
                f2.d_2 dragDetails = (f2.d_2) obj;
                kq.a_2<c0_2> onDismiss = state.t0;
                // The callback is optional, and a null value is skipped without error.
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                // The second step runs only when u0 is set, and it always passes 0 to the
                // looked-up object's a method.
                if (state.u0) {
                    ((o2.a_2) i_2.a(state, j2_2.l_3)).a(0);
                }
                return c0_2.a;
            }
        }
    }
}
