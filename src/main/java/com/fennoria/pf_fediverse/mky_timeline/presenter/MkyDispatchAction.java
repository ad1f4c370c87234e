/*
 * Packs seven single-target no-argument callbacks into one class keyed by an int. Each instance
 * stores one target object. invoke casts that target to the type the selected branch expects,
 * passes it as the only argument to a static function, and returns that function's result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import functions.NoArgFn;

import java.util.LinkedHashMap;

import torvanix.api.Range;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyEmojiReactionMenuPresenter2.reactionUsersCacheLogMessage / 1=MstListsViewModel.toggleListPinnedPresenterOf / 2=MstMuteTargetMenuPresenter2.onDismissMuteMenuDialog / 3=SearchAroundTootsRepository.searchStartMessage / 4=CrossPostViewModel.refreshFileAttachState / 5=MastodonPublishViewModel.notificationPermissionPresenterOf / それ以外=TabEditScreenKt.hideChangeNameDialog。 */
public final class MkyDispatchAction implements NoArgFn {
    public final int kind;

    public final Object target;

    /**
     * Nothing checks that target matches kind. For example, kind 4 requires a CrossPostViewModel
     * while kind 3 requires a Range. A mismatch only surfaces when invoke runs, as a
     * ClassCastException.
     */
    public MkyDispatchAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kinds 0 through 5 are matched exactly. 6, 7 and negative values all reach the tab-edit
        // branch.
        switch (kind) {
            // The cast is to the raw LinkedHashMap type, so the map's key and value types are not
            // checked here.
            case 0: return MkyEmojiReactionMenuPresenter2.reactionUsersCacheLogMessage((LinkedHashMap)target);
            case 1: return MstListsViewModel.toggleListPinnedPresenterOf((MstListsViewModel)target);
            case 2: return MstMuteTargetMenuPresenter2.onDismissMuteMenuDialog((MstMuteTargetMenuPresenter2)target);
            // The Range is passed as is, and no bounds are inspected in this class.
            case 3: return SearchAroundTootsRepository.searchStartMessage((Range)target);
            case 4: return CrossPostViewModel.refreshFileAttachState((CrossPostViewModel)target);
            case 5: return MastodonPublishViewModel.notificationPermissionPresenterOf((MastodonPublishViewModel)target);
            default: return TabEditScreenKt.hideChangeNameDialog((TabEditViewModel)target);
        }
    }
}
