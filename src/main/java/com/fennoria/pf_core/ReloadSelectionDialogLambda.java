/*
 * Captures a show flag and reload, select and dismiss callbacks. Each call forwards them, with the
 * Composer and change flags, to ReloadSelectionDialogKt.renderDialogBody and returns that call's
 * result.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReloadSelectionDialogLambda implements Function2 {
    public final boolean $showDialog;
    public final Function0 dismissAction;
    public final Function0 reloadAction;
    public final Function0 selectAction;

    public ReloadSelectionDialogLambda(boolean showDialog, Function0 reloadAction, Function0 selectAction, Function0 dismissAction) {
        this.reloadAction = reloadAction;
        this.selectAction = selectAction;
        this.$showDialog = showDialog;
        this.dismissAction = dismissAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // The forwarding order (reload, select, show flag, dismiss) differs from the constructor's
        // order (show flag, reload, select, dismiss), so keep the two matched by name, not by
        // position.
        return ReloadSelectionDialogKt.renderDialogBody(this.reloadAction, this.selectAction, this.$showDialog, this.dismissAction, composer, changed);
    }
}
