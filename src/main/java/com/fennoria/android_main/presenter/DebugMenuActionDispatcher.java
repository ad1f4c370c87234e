/*
 * Packs a target object and an integer selector into one callback. invoke() switches on kind,
 * casts target to the type that branch expects, forwards it to one static method and returns that
 * method's result. Both fields are final, so the branch is fixed when the object is built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core.repository.AccountCacheFileDataStore2;
import com.fennoria.core_compose.MaterialColorPickerKt;
import com.fennoria.core_fediverse.repository.MkyUserRepository;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;

public final class DebugMenuActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public DebugMenuActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return ShowDebugMenuPresenter.showAllAccountTabInfoAction((ShowDebugMenuPresenter) this.target);
            case 1: return MaterialColorPickerKt.hideFreeColorDialog((i1.r1_2) this.target);
            case 2: return MkyUserRepository.cacheMissLogMessage((AccountCacheFileDataStore2) this.target);
            case 3: return MastodonServerAnnouncementPresenter.loggerOf((MastodonServerAnnouncementPresenter) this.target);
            // Any kind other than 0 to 3, including negative values, lands here. An out-of-range
            // kind is not rejected; it is treated as MkyListsFragment.collectFlowsAction.
            default: return MkyListsFragment.collectFlowsAction((MkyListsFragment) this.target);
        }
    }
}
