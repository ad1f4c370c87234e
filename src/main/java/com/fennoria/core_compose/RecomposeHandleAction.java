/*
 * Acts as a two-argument restart callback that keeps a captured target and changedFlags. Invoke
 * unboxes the incoming mask and passes the target, the stored flags, the composer and the mask to
 * either the fake app title toolbar preview (variant 0, Theme target) or the quote approval policy
 * dialog presenter (every other variant).
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;
import com.fennoria.publish_mst.cmp.presenter.MstQuoteApprovalPolicySelectDialogPresenter;

public final class RecomposeHandleAction implements kq.p_2 {
    public final int variant;
    public final Object target;
    public final int changedFlags;

    public RecomposeHandleAction(int changedFlags, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 c = (androidx.compose.runtime.a_2) obj;
        // Unboxing here makes a null mask throw NullPointerException before any branch runs.
        int changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return PreviewThemeDesignContentKt.fakeAppTitleToolbarContent((Theme) this.target, this.changedFlags, c, changed);
            default:
                return MstQuoteApprovalPolicySelectDialogPresenter.handleRestart((MstQuoteApprovalPolicySelectDialogPresenter) this.target, this.changedFlags, c, changed);
        }
    }
}
