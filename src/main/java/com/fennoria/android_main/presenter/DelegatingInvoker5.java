/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to the type each branch's static helper takes and returns that helper's result. Selector
 * 3 and every unmatched value fall into the default branch, so only selectors 0 to 2 reach the
 * other helpers.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.AppTitleToolbarKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import i1.r1_2;

import kq.a_2;

public final class DelegatingInvoker5 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker5(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowTabConfigMenuPresenter.refreshAfterAccountColorChange((ShowTabConfigMenuPresenter) this.target);
            case 1:
                return AppTitleToolbarKt.setStateTrue((r1_2) this.target);
            case 2:
                return MstTimelineViewModel.getSaveSearchToTabPresenter3((MstTimelineViewModel) this.target);
            default:
                return BlueskyPublishScreenKt.showDraftListDialogClick((BlueskyPublishViewModel) this.target);
        }
    }
}
