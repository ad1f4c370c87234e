/*
 * Function0 that captures two values and a variant chosen by the caller, then forwards them to one
 * of three static methods. Variant 0 goes to
 * BsAddTabConfigMenuItemsAndroidUseCase.showRepliesFilterDialog, 1 goes to
 * FileAttachUIDelegate.requestMediaPermission, and any other value goes to
 * AddTabPresenter2.selectAccount.
 */
package com.fennoria.pf_bsky.timeline.usecase;

import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kotlin.jvm.functions.Function0;

public final class AddTabConfigTask implements Function0 {
    public final Object first;
    public final Object second;
    public final int switching_field;

    /**
     * The constructor accepts any objects, so a mismatch between the variant and the argument
     * types only surfaces as a ClassCastException when invoke runs.
     */
    public AddTabConfigTask(int variant, Object first, Object second) {
        this.switching_field = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BsAddTabConfigMenuItemsAndroidUseCase.showRepliesFilterDialog$lambda$3((BsTimelineViewModel) this.first, (PaneInfo) this.second);
            case 1:
                return FileAttachUIDelegate.requestMediaPermission$lambda$0((AttachedMedia) this.first, (FileAttachUIDelegate) this.second);
            default:
                return AddTabPresenter2.selectAccount$lambda$4((AddTabPresenter2) this.first, (TPAccount) this.second);
        }
    }
}
