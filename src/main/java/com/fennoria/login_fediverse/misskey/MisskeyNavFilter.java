/*
 * Applies one argument to a captured target by kind. Kind 0 passes a j1_2 to a Misskey login
 * Listener, and 1 writes a Boolean through BlueskyPublishScreenKt.setStateValue. Any other kind
 * acts as a predicate over an androidx.navigation.c_2 value.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import androidx.compose.runtime.MutableState;

import l0.j1_2;

import kotlin.jvm.functions.Function1;

import u8.j_2;

// Function adapter; kind selects the call target.
public final class MisskeyNavFilter implements Function1 {
    public final int kind;

    public final Object target;

    public MisskeyNavFilter(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MisskeyLoginScreenKt.notifyLoginClicked((MisskeyLoginViewModel.Listener) target, (j1_2) arg);
            case 1:
                return BlueskyPublishScreenKt.setStateValue((MutableState) target, (Boolean) arg);
            default:
                j_2 state = (j_2) target;
                androidx.navigation.c_2 it = (androidx.navigation.c_2) arg;
                // Returns true when the key read from it.b.e is absent from state.k, and false
                // when it is present; the result is boxed to Boolean.
                return !state.k.containsKey(it.b.e);
        }
    }
}
