/*
 * Stores two arguments and, on invoke, routes them by caseIndex either to
 * ShowTabConfigMenuPresenter.setStartupPaneFromMenu or to
 * MastodonDraftPresenter.accountNotFoundMessage, returning that call's result.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.publish_mst.draft.MastodonDraftPresenter;

import functions.NoArgFunction;

public final class PresenterDraftSupplier implements NoArgFunction {

    public final Object firstArg;
    public final Object secondArg;
    public final int caseIndex;
    public PresenterDraftSupplier(int caseIndex, Object firstArg, Object secondArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                ShowTabConfigMenuPresenter p0 = (ShowTabConfigMenuPresenter) this.firstArg;
                PaneInfo p1 = (PaneInfo) this.secondArg;
                return ShowTabConfigMenuPresenter.setStartupPaneFromMenu(p0, p1);
            }
            // Any index other than 0 lands here. Both stored arguments must then be Strings,
            // passed on in firstArg, secondArg order.
            default: {
                String p0 = (String) this.firstArg;
                String p1 = (String) this.secondArg;
                return MastodonDraftPresenter.accountNotFoundMessage(p0, p1);
            }
        }
    }
}
