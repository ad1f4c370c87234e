/*
 * A one-argument callback that holds a captured object and a kind code, and on invoke combines the
 * captured object with the call argument. Kinds 0 to 2 forward both to screen helpers. Kind 3
 * fills a builder with two elements and the serializer's annotation list. Every other kind reads
 * two fields of a w0.f2_2 and computes a result only when both are non-null.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.TPColor;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rr.g_2;

import tr.e_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

import x2.y_2;

public final class BlueskyLoginChatLambda implements Function1 {
    public final int kind;
    public final Object captured;

    public BlueskyLoginChatLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        final Object captured = this.captured;
        switch (kind) {
            case 0:
                return MenuIconColorScreenKt.setViewColor((i1.r1_2) captured, (TPColor) arg);
            case 1:
                return BlueskyLoginScreenKt.userNameOrMailAddressChanged((BlueskyLoginViewModel.Listener) captured, (String) arg);
            case 2:
                return BsChatScreenKt.onClickUserIcon((BsChatViewModel) captured, (ActorDefsProfileViewBasic) arg);
            case 3:
                g_2 serializer = (g_2) captured;
                tr.a_2 builder = (tr.a_2) arg;
                // The builder receives two elements in this order, "type" and then "value".
                builder.a("type", vr.i2_2.b);
                // The descriptor name is built by concatenation. If serializer.a.g() returns X,
                // the name is kotlinx.serialization.Polymorphic<X>. An empty e_2 array is passed
                // as the last argument.
                builder.a("value", tr.i_2.d("kotlinx.serialization.Polymorphic<" + serializer.a.g() + '>', tr.j_2.a_2.a, new e_2[0]));
                List annotations = serializer.b;
                // The list reference from serializer.b is assigned to builder.b, so both fields
                // point at the same list object.
                builder.b = annotations;
                return Unit.INSTANCE;
            default:
                w0.f2_2 state = (w0.f2_2) captured;
                final y_2 position = (y_2) arg;
                final f2.e_2 value = (f2.e_2) state.k.getValue();
                // A null value from k returns null before m is read, so m is checked only once k
                // holds a value.
                if (value == null) {
                    return null;
                }
                y_2 target = state.m;
                if (target != null) {
                    // This is reached only when k's value and m are both non-null, and it passes
                    // value, m and the call argument in that order.
                    return r0.m_2.b(value, target, position);
                }
                // When k holds a value but m is null, the message is passed to b0.d_2.d and
                // wq.o0_2.a is called. Null is returned if both calls return normally.
                b0.d_2.d("Required value was null.");
                wq.o0_2.a();
                return null;
        }
    }
}
