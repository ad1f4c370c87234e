package com.fennoria.core_compose;

import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter;

import kq.a_2;

/**
 * Kind 0 runs the preview title click handler and any other value runs the reload action, both
 * with the same action.
 */
public final class ToolbarReloadThunk implements a_2 {

    public final int kind;
    public final a_2 action;

    public ToolbarReloadThunk(int kind, a_2 action) {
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
