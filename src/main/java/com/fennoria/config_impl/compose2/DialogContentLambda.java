/*
 * Binds a one-argument callback to one of two no-argument actions chosen by kind. Kind 0 passes it
 * to navigateToMenuIconColor, and any other kind passes it to selectDraftOnly.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_common.ui.DraftListDialogKt;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class DialogContentLambda implements NoArgFunction {
    // Selects which body invoke() runs.
    public final int kind;
    public final OneArgFunction callback;

    public DialogContentLambda(OneArgFunction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CmpSettingsScreenKt.navigateToMenuIconColor(callback);
            default:
                return DraftListDialogKt.selectDraftOnly(callback);
        }
    }
}
