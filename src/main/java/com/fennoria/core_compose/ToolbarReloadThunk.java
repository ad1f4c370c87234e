/*
 * Function0 that hands a captured action to one of two handlers. Kind 0 passes it to
 * onPreviewTitleClick, and any nonzero kind passes it to runReloadAction. The handler's result is
 * returned unchanged.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter;

import kotlin.jvm.functions.Function0;

public final class ToolbarReloadThunk implements Function0 {

    public final int kind;
    public final Function0 action;

    public ToolbarReloadThunk(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        return this.kind != 0
                ? ShowSelectReloadActionDialogPresenter.runReloadAction(this.action)
                : AppTitleToolbarWithPreviewKt.onPreviewTitleClick(this.action);
    }
}
