/*
 * Defers one of three two-argument static calls until invoke runs, choosing it by a branch number
 * fixed at construction and casting the two stored arguments to the types that call expects.
 * Branch 0 calls SharePatternSelector, branch 1 calls MediaDescriptionEditPresenter, and any other
 * value calls MisskeyPublishDelegate.
 */
package com.fennoria.pf_core;

import com.fennoria.publish_common.ui.MediaDescriptionEditDialogState;
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter;
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SwitchedPairInvoker implements Function0 {
    public final int branch;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchedPairInvoker(int branch, Object firstArg, Object secondArg) {
        this.branch = branch;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        // The constructor accepts any Object, so a mismatched non-null argument surfaces only
        // here, as a ClassCastException.
        switch (this.branch) {
            case 0:
                return SharePatternSelector.selectFullPattern((SharePatternSelector) this.firstArg, (Function0) this.secondArg);
            case 1:
                return MediaDescriptionEditPresenter.confirmAndDismiss((MediaDescriptionEditDialogState) this.firstArg, (MediaDescriptionEditPresenter) this.secondArg);
            default:
                return MisskeyPublishDelegate.describeAttachments((List) this.firstArg, (List) this.secondArg);
        }
    }
}
