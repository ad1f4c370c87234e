/*
 * Routes a single argument to one of three targets chosen by the kind fixed at construction: kind
 * 0 casts it to Boolean for the display flag handler, kind 1 unboxes an Integer into a new e_2,
 * and every other kind casts it to a PrefUtil2.Editor.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_core.compose.SharePatternSelectorDialogKt;

import kq.l_2;

import v3.e_2;

public final class BoolIntEditorDispatcher implements l_2 {
    public final int kind;

    public BoolIntEditorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument's runtime type must match the kind, or the cast throws ClassCastException
        // on the call; for kind 1 a null argument also fails when it is unboxed.
        switch (this.kind) {
            case 0:
                return DisplaySettingsScreenKt.onDisplayFlagChanged((Boolean) value);
            case 1:
                return new e_2(((Integer) value).intValue());
            default:
                return SharePatternSelectorDialogKt.editSharePattern((PrefUtil2.Editor) value);
        }
    }
}
