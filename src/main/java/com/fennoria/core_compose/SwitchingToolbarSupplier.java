/*
 * Zero-argument supplier holding two objects that are reused across four callbacks chosen by
 * $mode. Each mode casts both fields to different types, so the field names do not describe what
 * most modes actually receive.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogKt;
import com.fennoria.pf_core.ReloadSelectionDialogPresenter;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2;

import k3.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.Range;

public final class SwitchingToolbarSupplier implements Function0 {
    public final Object $showLoadingDropDown;
    public final Object $title;
    // Selects the callback this shared lambda class forwards to
    public final int $mode;

    public SwitchingToolbarSupplier(int mode, Object showLoadingDropDown, Object title) {
        this.$mode = mode;
        this.$showLoadingDropDown = showLoadingDropDown;
        this.$title = title;
    }

    @Override
    public final Object invoke() {
        // Mode 0 passes a Function1 and a b_2 to invokeWithAnnotatedText, mode 1 passes two
        // i1.r1_2 values to onSearchClicked, and mode 2 passes the view model and the presenter to
        // forceReloadAndDismiss. Any other value passes a String and a Range to fetchFriends.
        switch (this.$mode) {
            case 0: return AppTitleToolbarKt.invokeWithAnnotatedText((Function1) this.$showLoadingDropDown, (b_2) this.$title);
            case 1: return FediverseUserSelectDialogKt.onSearchClicked((i1.r1_2) this.$showLoadingDropDown, (i1.r1_2) this.$title);
            case 2: return ReloadSelectionDialogPresenter.forceReloadAndDismiss((TabContentViewModel) this.$showLoadingDropDown, (ReloadSelectionDialogPresenter) this.$title);
            default: return MstFriendFetcher2.fetchFriends((String) this.$showLoadingDropDown, (Range) this.$title);
        }
    }
}
