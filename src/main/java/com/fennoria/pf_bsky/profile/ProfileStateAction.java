package com.fennoria.pf_bsky.profile;

import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import i1.r1_2;

import kq.a_2;

/**
 * Forwards a shared state holder to one of two targets chosen by index.
 */
public final class ProfileStateAction implements a_2 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final r1_2 state;

    public ProfileStateAction(int i, r1_2 actionContext) {
        this.index = i;
        this.state = actionContext;
    }

    @Override
    public final Object invoke() {
        // Index 0 opens the website handler; any other value hides the cross-post confirm dialog.
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onWebsiteClick(this.state);
            default:
                return CrossPostPublishContentKt.hideConfirmDialog(this.state);
        }
    }
}
