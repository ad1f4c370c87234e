/*
 * Applies one argument to a captured target. Kind 0 passes a Listener target and a String argument
 * to setInstanceName. Any other kind passes a BlueskyPublishActivity target and an Integer
 * argument to editImage2.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.publish_bsky.BlueskyPublishActivity;

import kotlin.jvm.functions.Function1;

// Function adapter; kind selects the call target.
public final class MastodonLoginStringHandler implements Function1 {
    public final int kind;

    public final Object target;

    public MastodonLoginStringHandler(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MastodonLoginScreenKt.setInstanceName((MastodonLoginViewModel.Listener) target, (String) arg);
            default:
                return BlueskyPublishActivity.editImage2((BlueskyPublishActivity) target, (Integer) arg);
        }
    }
}
