/*
 * Kotlin Function1 that dispatches on a kind supplied at construction. Kind 0 passes an f_2 to
 * BlueskyLoginOAuthContextRepository.configureJson$accountservice_bluesky_release, and kind 1
 * passes a String to AlmeTorDelegate.toHashtagText$lambda$0. Any other kind tests a Character.
 */
package com.fennoria.login_bluesky;

import com.fennoria.publish_common.usecase.AlmeTorDelegate;

import kotlin.jvm.functions.Function1;

import wr.f_2;

public final class DispatchFunction1 implements Function1 {
    public final int kind;

    public DispatchFunction1(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return BlueskyLoginOAuthContextRepository.configureJson$accountservice_bluesky_release((f_2) arg);
            case 1:
                return AlmeTorDelegate.toHashtagText$lambda$0((String) arg);
            default:
                // Returns a boxed Boolean: false when the char code is 60 or 0, and true for every
                // other code. For example, code 61 gives true.
                char charValue = ((Character) arg).charValue();
                return (((int) charValue) == 60 || charValue == 0) ? false : true;
        }
    }
}
