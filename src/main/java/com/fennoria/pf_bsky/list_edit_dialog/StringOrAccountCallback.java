/*
 * Dispatches a one-argument callback on kind: kind 0 passes a String to
 * BsListEditDialogScreenKt.onInputChanged with the captured view model, and any other kind passes
 * an Account to RenderNotificationKt.onAccountClicked with the captured listener.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

public final class StringOrAccountCallback implements Function1 {
    // Selects which lambda body this instance runs
    public final int kind;
    /**
     * Must be a BsListEditDialogViewModel for kind 0 and a MstTimelineScreenListener otherwise, or
     * the cast in invoke throws ClassCastException.
     */
    public final Object captured;

    public StringOrAccountCallback(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BsListEditDialogScreenKt.onInputChanged((BsListEditDialogViewModel) this.captured, (String) obj);
            // Every kind other than 0 lands here, so its argument must be an Account.
            default:
                return RenderNotificationKt.onAccountClicked((MstTimelineScreenListener) this.captured, (Account) obj);
        }
    }
}
