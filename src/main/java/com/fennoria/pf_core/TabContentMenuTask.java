/*
 * Function0 that captures two untyped values and a caller-chosen variant, and forwards them on
 * invoke. Variant 0 goes to TabContentViewModel.updateCurrentTabFollowsAndListsIfNeeded$lambda$8,
 * 1 goes to MstEmojiReactionMenuPresenter2Kt.invokeAccountCallback$lambda$2, and any other value
 * goes to SaveDraftConfirmDialogPresenter.SaveDraftConfirmDialog$lambda$8.
 */
package com.fennoria.pf_core;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter;
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

public final class TabContentMenuTask implements Function0 {
    public final Object first;
    public final Object second;
    public final int switching_field;

    /**
     * Nothing here checks first and second against the variant; for variant 1, first must be a
     * Function1 and second an Account, or invoke throws ClassCastException.
     */
    public TabContentMenuTask(int variant, Object first, Object second) {
        this.switching_field = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return TabContentViewModel.updateCurrentTabFollowsAndListsIfNeeded$lambda$8((PaneInfo) this.first, (TabContentViewModel) this.second);
            case 1:
                return MstEmojiReactionMenuPresenter2Kt.invokeAccountCallback$lambda$2((Function1) this.first, (Account) this.second);
            default:
                return SaveDraftConfirmDialogPresenter.SaveDraftConfirmDialog$lambda$8((SaveDraftConfirmDialogState) this.first, (SaveDraftConfirmDialogPresenter) this.second);
        }
    }
}
