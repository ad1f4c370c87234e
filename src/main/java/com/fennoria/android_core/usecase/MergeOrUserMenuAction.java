/*
 * Defers one of two three-argument calls behind a no-argument invoke. Kind 0 merges two fetch
 * results for a tab. Any other kind runs a user long-click menu action with a trailing callback.
 */
package com.fennoria.android_core.usecase;

import com.fennoria.domain.AutoUpdaterFetchResult;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

public final class MergeOrUserMenuAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MergeOrUserMenuAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return NotificationMerger.mergeMessage((TabId) this.first, (AutoUpdaterFetchResult) this.second, (AutoUpdaterFetchResult) this.third);
            // The arguments are reordered here: second is passed as the view model and first as
            // the account. Callers must therefore build the instance with the account in the first
            // slot and the view model in the second.
            default: return MstUserLongClickMenuPresenterKt.scrollToBottomFromMenu((MstTimelineViewModel) this.second, (Account) this.first, (Function0) this.third);
        }
    }
}
