/*
 * Holds two no-argument callbacks. Case 0 runs the pane menu action for a stored pane. Every other
 * case passes a stored one-argument callback and a list to the Misskey list long-click handler.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import entities.ListInfo;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class TabConfigOrListLongClickAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public TabConfigOrListLongClickAction(int i, Object obj, Object obj2) {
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
                return ShowTabConfigMenuPresenter.runPaneMenuAction(showTabConfigMenuPresenter, paneInfo);
            default:
                // first must hold the OneArgFunction and second the ListInfo; if they are swapped,
                // the cast throws ClassCastException.
                return MkyListLongClickMenuPresenterKt.onListMenuItemSelected((OneArgFunction) this.first, (ListInfo) this.second);
        }
    }
}
