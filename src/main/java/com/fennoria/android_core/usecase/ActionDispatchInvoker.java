/*
 * Stores a selector and two untyped arguments so that one of five static calls can be deferred and
 * run later as a no-argument Function0. Nothing is checked at construction. invoke casts first and
 * second to the chosen call's parameter types, so a wrong pairing fails with ClassCastException
 * only when the action runs.
 */
package com.fennoria.android_core.usecase;

import com.fennoria.android_main.ui.SubscriptionGuideBottomSheetProvider;
import com.fennoria.domain.AutoUpdaterFetchResult;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TabId;
import com.fennoria.pf_bsky.timeline.presenter.ScreenNameBsUserBasicWIN;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

public final class ActionDispatchInvoker implements Function0 {
    /**
     * Values 0 to 3 each pick their own case. Every other value, negatives included, reaches the
     * tab color dialog call in the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionDispatchInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return NotificationMerger.addingMessage((TabId) this.first, (AutoUpdaterFetchResult) this.second);
            case 1: return SubscriptionGuideBottomSheetProvider.runGeneralDebugCheck((SubscriptionGuideBottomSheetProvider) this.first, (Function0) this.second);
            case 2: return ShowBsUserSubMenuPresenter.showMediaTimelineAction((ShowBsUserSubMenuPresenter) this.first, (ScreenNameBsUserBasicWIN) this.second);
            case 3: return MstActionButtonAreaKt.onLongClickBoostButtonAction((MstTimelineScreenListener) this.first, (Status) this.second);
            default: return EditTabPresenter.showTabColorDialog((EditTabPresenter) this.first, (PaneInfo) this.second);
        }
    }
}
