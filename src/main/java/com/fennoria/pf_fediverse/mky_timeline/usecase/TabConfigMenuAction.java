/*
 * No-argument callback with two typed constructors: one builds an Mky tab-config menu item action
 * and the other an Mst toot tap-menu action. Each constructor fixes the kind, and invoke casts the
 * shared slots back to the types that constructor stored. Keeping each constructor's slot contents
 * paired with its invoke branch is the rule to preserve when editing.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class TabConfigMenuAction implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final Object firstArg;
    /**
     * Typed as CmpTabContentViewModel so that both MkyTimelineViewModel and MstTimelineViewModel
     * fit; invoke downcasts it according to kind.
     */
    public final CmpTabContentViewModel viewModel;
    public final Object secondArg;
    public final boolean option;
    public final NoArgFunction callback;

    /**
     * Sets kind 0, with firstArg holding the use case and secondArg the PaneInfo.
     */
    public TabConfigMenuAction(MkyAddTabConfigMenuItemsCmpUseCase useCase, MkyTimelineViewModel viewModel, boolean option, PaneInfo paneInfo, NoArgFunction callback) {
        this.kind = 0;
        this.firstArg = useCase;
        this.viewModel = viewModel;
        this.option = option;
        this.secondArg = paneInfo;
        this.callback = callback;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        if (this.kind != 0) {
            return MstTootTapMenuPresenterKt.tootTapMenuAction((MyLogger) this.firstArg, (MstTimelineViewModel) this.viewModel, (Status) this.secondArg, this.option, this.callback);
        }
        return MkyAddTabConfigMenuItemsCmpUseCase.tabConfigMenuItemAction((MkyAddTabConfigMenuItemsCmpUseCase) this.firstArg, (MkyTimelineViewModel) this.viewModel, this.option, (PaneInfo) this.secondArg, this.callback);
    }

    /**
     * Sets kind 1, with firstArg holding the logger and secondArg the Status.
     */
    public TabConfigMenuAction(MyLogger logger, MstTimelineViewModel viewModel, Status status, boolean option, NoArgFunction callback) {
        this.kind = 1;
        this.firstArg = logger;
        this.viewModel = viewModel;
        this.secondArg = status;
        this.option = option;
        this.callback = callback;
    }
}
