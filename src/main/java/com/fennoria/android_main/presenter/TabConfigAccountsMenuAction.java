/*
 * Runs one of three two-object callbacks chosen by case number: a pane menu action on the tab
 * config presenter, an account click with a one-argument callback, or a note click on a Misskey
 * timeline listener. invoke returns the static method's result as it is.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.AccountsDropdownMenuKt;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import entities.MkyNote;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class TabConfigAccountsMenuAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public TabConfigAccountsMenuAction(int i, Object obj, Object obj2) {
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
                // One of three sibling pane actions on the same presenter and pane pair;
                // TabConfigOrDraftListAction and TabConfigOrListLongClickAction call
                // applyPaneMenuAction and runPaneMenuAction with it.
                return ShowTabConfigMenuPresenter.openPaneMenuAction(showTabConfigMenuPresenter, paneInfo);
            case 1:
                OneArgFunction oneArgFunction = (OneArgFunction) this.first;
                // The callback is not called here; onAccountClick receives it together with the
                // account.
                return AccountsDropdownMenuKt.onAccountClick(oneArgFunction, (TPAccount) this.second);
            default:
                MkyTimelineScreenListener mkyTimelineScreenListener = (MkyTimelineScreenListener) this.first;
                return MkyPostItemKt.onNoteClick(mkyTimelineScreenListener, (MkyNote) this.second);
        }
    }
}
