/*
 * A no-argument callback that hands the captured state to dismissMuteSortDialog when kind is 0 and
 * to dismissRemoteMessageDialog otherwise, returning whatever that helper returns.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.login_common.compose.RemoteMessageAreaKt;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
    public final int kind;
    public final i1.r1_2 state;

    public ConfigSupplier(int kind, i1.r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MuteSettingsScreenKt.dismissMuteSortDialog(state);
            // Every kind other than 0, negative values included, takes this branch.
            default:
                return RemoteMessageAreaKt.dismissRemoteMessageDialog(state);
        }
    }
}
