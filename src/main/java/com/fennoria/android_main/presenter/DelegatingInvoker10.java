/*
 * A no-argument callback that holds two captured objects plus a selector, so helpers that need two
 * inputs can be deferred. invoke casts both stored objects according to the selector and hands
 * them to a static helper. The branches read target and secondTarget in different roles, so each
 * constructor must store them in the order its branch expects.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.SearchAreaKt;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import kq.a_2;
import kq.l_2;

import zq.v0_2;

public final class DelegatingInvoker10 implements a_2 {
    public final int selector;
    public final Object target;
    public final Object secondTarget;

    /**
     * Always selects the default branch. The fragment goes into secondTarget and the pane into
     * target, the reverse of the parameter order, because the default branch reads them back that
     * way.
     */
    public DelegatingInvoker10(MkyTimelineFragment2 mkyTimelineFragment2, PaneInfo paneInfo) {
        this.selector = 2;
        this.secondTarget = mkyTimelineFragment2;
        this.target = paneInfo;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowTabConfigMenuPresenter.searchKeywordChangeTitle((PaneInfo) this.target, (String) this.secondTarget);
            case 1:
                return SearchAreaKt.onClickSearchButton((v0_2) this.target, (l_2) this.secondTarget);
            default:
                return MkyTimelineFragment2.addListEditMenuItemAction((MkyTimelineFragment2) this.secondTarget, (PaneInfo) this.target);
        }
    }

    /**
     * For selector 0 the caller must pass a PaneInfo and a String; for selector 1, a v0_2 and an
     * l_2. Any other value runs the fragment branch, which needs the two-argument constructor's
     * layout.
     */
    public DelegatingInvoker10(int selector, Object target, Object secondTarget) {
        this.selector = selector;
        this.target = target;
        this.secondTarget = secondTarget;
    }
}
