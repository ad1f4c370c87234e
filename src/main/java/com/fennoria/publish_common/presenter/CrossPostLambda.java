/*
 * Two-argument callback holding an owner and a state, with the kind picking the target. Kind 0
 * opens media for a post through ShowLinkToOtherUniversalPostMenuDialogFragment, using the stored
 * z_2 state. Any other kind renders the cross-post snackbar host from a SnackbarHostStateHolder
 * and a ComposeStateValue.
 */
package com.fennoria.publish_common.presenter;

import androidx.compose.runtime.Composer;
import androidx.fragment.app.z_2;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.publish_cross.CrossPostScreenKt;

import app.compose.lambdas.SnackbarHostStateHolder;

import i1.ComposeStateValue;

import kq.Function2;

public final class CrossPostLambda implements Function2 {
    public final int kind;
    public final Object owner;
    public final Object state;

    public CrossPostLambda(int kind, Object owner, Object state) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override // kq.Function2
    public final Object invoke(Object first, Object second) {
        // The arguments depend on kind: a UniversalPost and an Integer for 0, otherwise a Composer
        // and an Integer.
        switch (this.kind) {
            case 0:
                return ShowLinkToOtherUniversalPostMenuDialogFragment.openMediaForPost$lambda$11$lambda$10((ShowLinkToOtherUniversalPostMenuDialogFragment) this.owner, (z_2) this.state, (UniversalPost) first, (Integer) second);
            default:
                return CrossPostScreenKt.snackbarHost((SnackbarHostStateHolder) this.owner, (ComposeStateValue) this.state, (Composer) first, (Integer) second);
        }
    }
}
