/*
 * Bundles four composable content callbacks as a Function2 that takes a Composer and an Integer
 * flag value, with the target chosen by kind. Kinds 0 to 2 forward the captured object plus both
 * arguments to a screen-specific target. The remaining branch renders the captured Function2
 * through ComposeContentHost.Content. One constructor always builds that content branch; the other
 * takes an explicit kind.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.gms.measurement.internal.ComposeContentHost;
import com.fennoria.login_common.LoginFragmentBase;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigComposeDispatcher implements Function2 {
    public final int kind;
    public final Object captured;

    public ConfigComposeDispatcher(int kind, Function2 content) {
        // This constructor always builds the content restart case; the passed kind is ignored
        this.kind = 3;
        this.captured = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MuteSettingsScreenKt.MuteSettingsScreen$lambda$14((Function0) this.captured, (Composer) obj, (Integer) obj2);
            case 1:
                return LoginFragmentBase.composeScreen$lambda$0((LoginFragmentBase) this.captured, (Composer) obj, (Integer) obj2);
            case 2:
                return MstProfileEditScreenKt.MstProfileEditScreen$lambda$15((String) this.captured, (Composer) obj, (Integer) obj2);
            // Reached for kind 3 and for any other unlisted value; the incoming Integer is not
            // used here.
            default:
                {
                    Function2 content = (Function2) this.captured;
                    Composer composer = (Composer) obj;
                    // updateChangedFlags(1) passes a fixed flag value in place of the caller's
                    // flags.
                    ComposeContentHost.Content(content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
        }
    }

    public ConfigComposeDispatcher(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
}
