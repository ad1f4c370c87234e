/*
 * Runs one of five single-argument actions, chosen by kind, against a target object stored at
 * construction. The actions cover an account-selector result for the publish view model, a
 * cross-post progress update into a list, an Integer handed to a target, an effect setup that
 * returns a new j_2, and appending a restyled copy of a node's cached result to a list. The
 * target's runtime type must match what the chosen branch casts it to.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.domain.TPAccount;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase$publishForAccountViaPostDelegate$progressListener$1;

import g2.u0_2;

import i1.f3_2;
import i1.i0_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import q0.c_2;
import q0.j_2;

import kotlin.Unit;

public final class PublishActionDispatch implements Function1 {
    public final int kind;
    /**
     * Its type depends on kind. Kind 0 expects a BlueskyPublishViewModel, 1 an ArrayList, 2 an
     * f3_2, 3 a c_2, and any other kind a v0.p_2. A mismatch throws ClassCastException.
     */
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TPAccount account = (TPAccount) obj;
                Unit result = BlueskyPublishViewModel.onAccountSelectorResult((BlueskyPublishViewModel) this.target, account);
                return result;
            // The target list and the incoming CrossPostUiState go to the progress listener's
            // updateProgressState, and its result is returned.
            case 1:
                return PublishAllItemsUseCase$publishForAccountViaPostDelegate$progressListener$1.updateProgressState((ArrayList) this.target,
                        (CrossPostUiState) obj);
            // The incoming value must be a non-null Integer; the branch always returns Unit.
            case 2:
                ((f3_2) this.target).d((Integer) obj);
                return Unit.INSTANCE;
            // Writes into holder.e's h a value computed from its own d before building the result.
            // The result is always a fresh j_2 over the same holder, so each call yields a new
            // object.
            case 3:
                c_2 holder = (c_2) this.target;
                i0_2 effectScope = (i0_2) obj;
                w1.q_2 state = holder.e;
                wp.k_2<w1.g_2.a_2.a_3> unused = w1.g_2.e;
                state.h = w1.g_2.a_2.d(state.d);
                return new j_2(holder);
            default:
                // Adds a copy of the cached result, restyled with the node's current style and color
                v0.p_2 node = (v0.p_2) this.target;
                List list = (List) obj;
                k3.r1_2 cached = node.b2().o;
                k3.r1_2 copy;
                // A null cache appends nothing. Otherwise the copy keeps the cached input's fields
                // a and c through j, plus cached.b and cached.c. Only the second input field
                // changes: it is rebuilt from node.p with node.z's color, or with u0_2.n when
                // node.z is null.
                if (cached != null) {
                    k3.q1_2 input = cached.a;
                    g2.w0_2 colorSource;
                    k3.q1_2 copiedInput = new k3.q1_2(input.a,
                            k3.v1_2.e(node.p, (colorSource = node.z) != null ? colorSource.a() : u0_2.n, 0L, null, null, 0L, null, 0, 0L,
                                    16777214), input.c, input.d, input.e, input.f, input.g, input.h, input.i, input.j);
                    long size = cached.c;
                    copy = new k3.r1_2(copiedInput, cached.b, size);
                    list.add(copy);
                } else {
                    copy = null;
                }
                // Returns true exactly when a copy was appended to the list, and false when the
                // cache was empty.
                return copy != null;
        }
    }

    public PublishActionDispatch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
