/*
 * Defers one of seven unrelated calls until invoke, choosing the call by the kind code fixed at
 * construction and passing the stored target as its only argument. The constructor only stores
 * both values. Each invoke reads them again and returns whatever the chosen static method returns,
 * so one instance can be invoked repeatedly and always makes the same call with the same target.
 */
package com.fennoria;

import actions.ActionContext;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2Kt;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import functions.NoArgFunction;
import notes.MkyNote;

import torvanix.api.entity.Account;

public final class DispatchSupplier implements NoArgFunction {
    /**
     * The runtime type must match what the chosen case casts to, otherwise invoke throws
     * ClassCastException. Case 0 expects a FennoRia, 1 an MkyNote, 2 an ActionContext, 3 an
     * Account, 4 an MstProfileEditViewModel, 5 an Exception, and any other kind a
     * TabEditViewModel.
     */
    public final Object target;
    /**
     * Selects the branch in invoke: values 0 to 5 each pick their own call, and every other value,
     * negative ones included, goes to the default branch.
     */
    public final int kind;

    /**
     * Nothing is checked here, so a target that does not match its kind is accepted without error
     * and only fails once invoke runs.
     */
    public DispatchSupplier(Object obj, int n) {
        this.target = obj;
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FennoRia.finishActivityOnStart((FennoRia) this.target);
            case 1:
                return MkyTimelineViewModel.showRenoteAccountSelectDialog2((MkyNote) this.target);
            case 2:
                return MstPostItemKt.resetMaxLines((ActionContext) this.target);
            case 3:
                return MstMuteTargetMenuPresenter2Kt.muteUserActionLabel((Account) this.target);
            case 4:
                return MstProfileEditScreenKt.selectBannerButton((MstProfileEditViewModel) this.target);
            case 5:
                return MastodonPublishViewModel.getLoadDefaultVisibilityError((Exception) this.target);
            // Reached for any kind outside 0 to 5; for example, kind 6 and kind -1 both cast
            // target to TabEditViewModel.
            default:
                return TabEditScreenKt.hideAddTabDialog((TabEditViewModel) this.target);
        }
    }
}
