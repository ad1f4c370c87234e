/*
 * Serves either an add-to-list action for a user (kind 0) or, for any other kind, a computation
 * that returns an e_2 or null. In that second path, i0.h_2.a2 derives the e_2 from the node, a
 * d1_2 and a b_2. The node's x_2 responder then checks its v field and applies an offset it
 * computes from that e_2. The callback slot doubles as the b_2 argument there, so its type depends
 * on kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import b0.d_2;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import e3.b_2;

import f2.e_2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

import y.x_2;
import y.z_2;

import z2.d1_2;

public final class UserSubMenuOrFocusRequest implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Function0 callback;

    public UserSubMenuOrFocusRequest(Object target, Object owner, Function0 callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    return BsUserSubMenuPresenterKt.addToListAction((BsTimelineViewModel) owner, user, callback);
                }
            default:
                {
                    i0.h_2 node = (i0.h_2) this.target;
                    // A null from a2 skips all further work, and invoke returns null.
                    e_2 rect = i0.h_2.a2(node, (d1_2) owner, (b_2) callback);
                    e_2 result;
                    if (rect != null) {
                        // The responder, taken from the node's o field, provides both the value
                        // checked next and the offset applied to the e_2.
                        x_2 responder = node.o;
                        if (y3.l_2.b(responder.v, z_2.a)) {
                            d_2.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // XOR flips the sign bits of both packed coordinates
                        result = rect.j(responder.e2(rect, responder.b2(), 0L) ^ 0x8000000080000000L);
                    } else {
                        result = null;
                    }
                    return result;
                }
        }
    }
}
