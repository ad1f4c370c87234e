/*
 * Captures two objects and a MutableState so that a no-argument invoke can run one of two calls.
 * Kind 0 goes to MastodonLoginScreenKt.refreshServerList, and any other kind goes to
 * AttachedFilePreviewKt.onPreviewAction.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class MastodonLoginPreviewAction implements Function0 {
    public final int kind;

    public final Object first;

    public final Object second;

    public final MutableState composer;

    /**
     * Values shift by one slot when stored: receiver goes to first, the parameter named first goes
     * to second, and the MutableState goes to composer.
     */
    public MastodonLoginPreviewAction(Object receiver, Object first, MutableState second,
            int kind) {
        this.kind = kind;
        this.first = receiver;
        this.second = first;
        this.composer = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MastodonLoginScreenKt.refreshServerList((wq.e0_2) first, (com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel.Listener) second, composer);
            default:
                return AttachedFilePreviewKt.onPreviewAction((AttachedMedia) first, (Function0) second, composer);
        }
    }
}
