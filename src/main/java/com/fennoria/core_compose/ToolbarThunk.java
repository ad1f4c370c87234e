/*
 * Function0 that hands a captured action to one of two handlers. Kind 0 passes it to
 * AppTitleToolbarKt.onTitleClick, and any nonzero kind passes it to the visibility settings
 * dialog's onDismissRequest. The handler's result is returned.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;

import kotlin.jvm.functions.Function0;

public final class ToolbarThunk implements Function0 {

    public final int kind;
    public final Function0 action;

    public ToolbarThunk(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        return this.kind != 0
                ? FediverseInitialVisibilitySettingsDialogKt.onDismissRequest(this.action)
                : AppTitleToolbarKt.onTitleClick(this.action);
    }
}
