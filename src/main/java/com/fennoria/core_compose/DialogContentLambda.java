/*
 * Acts as a restartable content callback for three dialog presenters. It captures a presenter
 * target together with a changedFlags value fixed at construction. On each invoke it forwards the
 * target, that stored value, the composer and the unboxed incoming change mask to the presenter's
 * static recompose handler, returning its result.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenter;

public final class DialogContentLambda implements kq.p_2 {
    public final int variant;
    public final Object target;
    public final int changedFlags;

    /**
     * Parameter order is changedFlags, variant, target, which differs from the order of the field
     * declarations.
     */
    public DialogContentLambda(int changedFlags, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        // Auto-unboxing here means a null mask throws NullPointerException before any branch runs.
        int changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                ThumbnailSizeDialogPresenter dialogPresenter = (ThumbnailSizeDialogPresenter) this.target;
                return ThumbnailSizeDialogPresenter.recomposeHandleThumbnailSizeDialog(dialogPresenter, this.changedFlags, composer, changed);
            case 1:
                BsProfileOtherMenuPresenter other = (BsProfileOtherMenuPresenter) this.target;
                return BsProfileOtherMenuPresenter.renderProfileOtherMenuDialog(other, this.changedFlags, composer, changed);
            // All variants other than 0 and 1 route to the sensitive select dialog presenter, so
            // the target must be a SensitiveSelectDialogPresenter.
            default:
                SensitiveSelectDialogPresenter dialogPresenter2 = (SensitiveSelectDialogPresenter) this.target;
                return SensitiveSelectDialogPresenter.handleRecomposed(dialogPresenter2, this.changedFlags, composer, changed);
        }
    }
}
