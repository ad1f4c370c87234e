/*
 * Holds one target object and a kind code. On invoke, it casts the target to the type that kind
 * expects and passes it to the matching static method or constructor.
 */
package com.fennoria;

import com.fennoria.core_fediverse.listdata.MkyNoteListData;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditBottomToolbarKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import ui.PanelValue;
import ui.ViewModelHolder;

public final class ProviderDispatcher implements functions.NoArgFunction {
    public final int kind;
    public final Object target;

    /**
     * This one-argument constructor always sets kind 6, which reaches the default branch and wraps
     * the given function in a ViewModelHolder.
     */
    public ProviderDispatcher(functions.OneArgFunction target) {
        kind = 6;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each cast target to a different type, so a target whose type does not match
        // its kind throws ClassCastException.
        switch (kind) {
            case 0:
                return DataManagementActivity.finishAfterCacheDelete((DataManagementActivity) this.target);
            case 1:
                return MkyNoteListData.describeLoadFromDb((MkyNoteListData) this.target);
            case 2:
                return AndroidDeletableTabRecordsChecker.createTabDataStoreParams((AndroidDeletableTabRecordsChecker) this.target);
            case 3:
                return MkyTimelineViewModel.getFollowUnfollowPresenter22((MkyTimelineViewModel) this.target);
            case 4:
                return MastodonPublishScreenKt.linkToOtherPostFromMenu((MastodonPublishViewModel) this.target);
            case 5:
                return TabEditBottomToolbarKt.requestCancelConfirm((TabEditViewModel) this.target);
            default:
                {
                    functions.OneArgFunction function = (functions.OneArgFunction) this.target;
                    // The holder starts in PanelValue.Closed and keeps the stored function.
                    return new ViewModelHolder(PanelValue.Closed, function);
                }
        }
    }

    public ProviderDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
