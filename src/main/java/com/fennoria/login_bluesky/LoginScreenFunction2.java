/*
 * Kotlin Function1 with a stored target and a kind. Kind 0 passes a BlueskyLoginViewModel.Listener
 * target and a j1_2 argument to onPasswordFieldDone$lambda$3$lambda$2$lambda$1. Any other kind
 * makes two calls on a j0_2 receiver, using the target as a String.
 */
package com.fennoria.login_bluesky;

import h3.c0_2;
import h3.g0_2;
import h3.i0_2;
import h3.j0_2;

import kotlin.jvm.functions.Function1;

import l0.j1_2;

public final class LoginScreenFunction2 implements Function1 {
    public final int kind;
    public final Object target;

    public LoginScreenFunction2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return BlueskyLoginScreenKt.onPasswordFieldDone$lambda$3$lambda$2$lambda$1((BlueskyLoginViewModel.Listener) this.target, (j1_2) arg);
            default:
                // In this branch, g0_2.e is first called with the receiver and the target string.
                // Then receiver.a is called with key c0_2.u and 0.0F, and the function returns
                // vp.c0_2.a.
                String str = (String) this.target;
                j0_2 receiver = (j0_2) arg;
                g0_2.e(receiver, str);
                i0_2 key = c0_2.u;
                rq.j_2<Object> delegatedProperty = g0_2.a[11];
                receiver.a(key, 0.0F);
                return vp.c0_2.a;
        }
    }
}
