package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import functions.NoArgFunction;
import functions.TwoArgFunction;

/**
 * Composable body passed to a dialog. It holds the three callbacks and the visibility flag, and
 * forwards them with the Composer on each call.
 */
public final class ReloadSelectionDialogLambda implements TwoArgFunction {
    public final boolean $showDialog;
    public final NoArgFunction dismissAction;
    public final NoArgFunction reloadAction;
    public final NoArgFunction selectAction;

    public ReloadSelectionDialogLambda(boolean showDialog, NoArgFunction reloadAction, NoArgFunction selectAction, NoArgFunction dismissAction) {
        this.reloadAction = reloadAction;
        this.selectAction = selectAction;
        this.$showDialog = showDialog;
        this.dismissAction = dismissAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // The argument order differs from the constructor's: reload, select, showDialog, dismiss.
        // Keep this order in step with renderDialogBody.
        return ReloadSelectionDialogKt.renderDialogBody(this.reloadAction, this.selectAction, this.$showDialog, this.dismissAction, composer, changed);
    }
}
