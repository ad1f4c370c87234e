/*
 * Adapts two captured values to a composable content lambda: invoke receives the Composer and the
 * boxed change flags, unboxes the flags to int, and passes them with the captured pair to one of
 * two rendering functions. Kind 0 reads both captures as strings, while any other kind reads them
 * as a Function1 and a Theme.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;

import kotlin.jvm.functions.Function1;

// Composable content lambda capturing two values; kind selects the body.
public final class DialogContentLambda2 implements kq.p_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DialogContentLambda2(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return FennoRiaErrorDialogKt.ErrorDetailContent((String) this.primary, (String) this.secondary, (Composer) composer, ((Integer) changed).intValue());
            default:
                return ScrollPosChooserDialogKt.renderActions((Function1) this.primary, (Theme) this.secondary, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
