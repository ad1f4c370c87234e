/*
 * Implements a stateless one-argument invoke whose body is picked by kind. Kind 0 edits
 * preferences through an editor, kind 1 turns an Integer into a value label, and any other kind
 * returns a length read from the argument.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;

public final class ConfigValueFunction1 implements kq.l_2 {
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigValueFunction1(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object arg0) {
        switch (this.kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.editPreferences((PrefUtil2.Editor) arg0);
            case 1:
                return DesignConfigDialogPresenterKt.valueLabel((Integer) arg0);
            default:
                // Reads length() of the argument's field a; the int is autoboxed to an Integer on
                // return.
                final int size = ((po.v_2) arg0).a.length();
                return size;
        }
    }
}
