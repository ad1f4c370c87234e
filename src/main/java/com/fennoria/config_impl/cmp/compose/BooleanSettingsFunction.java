/*
 * Adapts a one-argument function call to SettingsSectionsKt.ignoreBoolean, casting the argument to
 * Boolean first.
 */
package com.fennoria.config_impl.cmp.compose;

import kq.OneArgFunction;

public final class BooleanSettingsFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return SettingsSectionsKt.ignoreBoolean((Boolean) obj);
    }
}
