/*
 * Pairs one target object with an integer selector so that a single Function0 class can serve as
 * seven different no-argument callbacks. invoke switches on kind, casts target to the type that
 * branch needs, passes it to one static method and returns that method's result. Both fields are
 * final, so an instance always runs the same branch on the same object.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mst_timeline.presenter.HashtagSubMenuDialogState;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter;
import com.fennoria.publish_mst.MastodonPublishActivity;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kotlin.jvm.functions.Function0;

public final class DelegatingSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DelegatingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // The cast happens here, not in the constructor, so a target of the wrong type for its
        // kind fails with ClassCastException only when invoke runs. Kinds outside 0 to 5 reach the
        // default branch.
        switch (this.kind) {
            case 0:
                return AutoUpdatedTabsDBLoader.mainAccountIdWIN((AutoUpdatedTabsDBLoader) this.target);
            case 1:
                return MainSettingsScreenKt.openThemeSettings((MainSettingsListener) this.target);
            case 2:
                return BsTimelineViewModel.getCardLongClickMenuPresenter2((BsTimelineViewModel) this.target);
            case 3:
                return LazyColumnFragmentDelegate.getStartLog((LazyColumnFragmentDelegate) this.target);
            case 4:
                return MstHashtagSubMenuPresenter.invokeOnDismiss((HashtagSubMenuDialogState) this.target);
            case 5:
                return MastodonPublishActivity.createImageEditDelegate((MastodonPublishActivity) this.target);
            default:
                return AddTabPresenter2.createServiceFunctionProvider((AddTabPresenter2) this.target);
        }
    }
}
