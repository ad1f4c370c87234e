/*
 * Wraps two no-argument callbacks. Case 0 applies a pane menu action for the stored pane. Every
 * other case reports a draft selection to the draft list presenter, along with a stored follow-up
 * callback.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.publish_common.ui.DraftListPresenter;

import functions.NoArgFunction;

public final class TabConfigOrDraftListAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public TabConfigOrDraftListAction(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ShowTabConfigMenuPresenter showTabConfigMenuPresenter = (ShowTabConfigMenuPresenter) this.first;
                PaneInfo paneInfo = (PaneInfo) this.second;
                return ShowTabConfigMenuPresenter.applyPaneMenuAction(showTabConfigMenuPresenter, paneInfo);
            default:
                DraftListPresenter draftListPresenter = (DraftListPresenter) this.first;
                // This branch forwards the stored NoArgFunction without calling it.
                NoArgFunction noArgFunction = (NoArgFunction) this.second;
                return DraftListPresenter.onDraftSelected(draftListPresenter, noArgFunction);
        }
    }
}
