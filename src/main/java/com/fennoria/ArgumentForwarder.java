package com.fennoria;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;

/**
 * Holds one target and a kind so a single class can serve two one-argument callbacks.
 */
public final class ArgumentForwarder implements functions.OneArgFunction {
    public final int kind;
    public final Object target;

    public ArgumentForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        // Kind 0 casts the target to FennoRia; any other kind casts it to the settings view model,
        // so a mismatched target throws ClassCastException on invoke.
        switch (kind) {
            case 0:
                return FennoRia.onPagerDataSetChanged((FennoRia) target, (values.UnitValue) argument);
            default:
                return BottomToolbarSettingsScreenKt.onHeightInputChanged((BottomToolbarSettingsViewModel) target, (String) argument);
        }
    }
}
