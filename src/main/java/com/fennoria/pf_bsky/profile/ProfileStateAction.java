/*
 * Binds a MutableState to one of two static handlers and exposes the pair as a Function0 for use
 * as a click callback. Index 0 calls onWebsiteClick and any other index calls hideConfirmDialog,
 * each with the same state.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProfileStateAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final MutableState state;

    /**
     * The parameter named actionContext becomes the shared state, and nothing reads it before
     * invoke() runs.
     */
    public ProfileStateAction(int i, MutableState actionContext) {
        this.index = i;
        this.state = actionContext;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onWebsiteClick(this.state);
            default:
                return CrossPostPublishContentKt.hideConfirmDialog(this.state);
        }
    }
}
