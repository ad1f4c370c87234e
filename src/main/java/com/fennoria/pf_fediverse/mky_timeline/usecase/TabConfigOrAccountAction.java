/*
 * No-argument callback holding a kind code and two untyped arguments. It forwards them either to a
 * cross-post account selection action or to the Android tab-config menu action for the Mky
 * timeline.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import com.fennoria.core_compose.account_list.AccountListItem;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import functions.NoArgFunction;

public final class TabConfigOrAccountAction implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public TabConfigOrAccountAction(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Nonzero kind needs a CrossPostViewModel.ScreenListener and an AccountListItem; kind 0
        // needs an MkyTimelineViewModel and a PaneInfo.
        if (this.kind != 0) {
            return AccountSelectorKt.accountSelectedAction((CrossPostViewModel.ScreenListener) this.firstArg, (AccountListItem) this.secondArg);
        }
        return MkyAddTabConfigMenuItemsAndroid2UseCase.tabConfigMenuAction((MkyTimelineViewModel) this.firstArg, (PaneInfo) this.secondArg);
    }
}
