/*
 * Binds one object and a selector at construction and, on each invoke, passes that object to one
 * of five static handlers chosen by the selector, returning the handler's result. Neither field
 * changes after construction, so an instance always takes the same branch.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.AppTitleToolbarKt;
import com.fennoria.core_compose.account_list.PublishAccountListViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class BoundChoiceSupplier implements Function0 {
    public final Object $message;
    public final int $switching_field;

    public BoundChoiceSupplier(Object obj, int i) {
        this.$switching_field = i;
        this.$message = obj;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        int i = this.$switching_field;
        if (i == 0) {
            return ShowTabConfigMenuPresenter.refreshAfterTabColorChange((ShowTabConfigMenuPresenter) this.$message);
        }
        if (i == 1) {
            return AppTitleToolbarKt.clearFlag((MutableState) this.$message);
        }
        if (i == 2) {
            return PublishAccountListViewModel.describeServiceTypes((PublishAccountListViewModel) this.$message);
        }
        if (i == 3) {
            return MstProfileScreenKt.runSecondaryAction((Function0) this.$message);
        }
        // Selectors 0 to 3 are matched explicitly; 4 and every other value, negatives included,
        // fall through here, and the cast throws ClassCastException if $message is some other type
        // than BlueskyPublishViewModel.
        return BlueskyPublishScreenKt.onHashtagLongClickAction((BlueskyPublishViewModel) this.$message);
    }
}
