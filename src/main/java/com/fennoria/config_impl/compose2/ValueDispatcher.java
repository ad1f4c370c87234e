/*
 * Function1 over a captured object. Kind 0 passes a MutableState and the Boolean argument to
 * TimelineDisplaySettingsScreenKt.q; any other kind passes a MkyProfileEditViewModel and the
 * String argument to MkyProfileEditScreenKt.A.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/**
 * One-argument lambda over a captured object; [kind] selects which function is called.
 */
public final class ValueDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public ValueDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg) {
        // The expected argument type depends on kind: callers must pass a Boolean for kind 0 and a
        // String otherwise, or the cast fails.
        switch (kind) {
            case 0: return TimelineDisplaySettingsScreenKt.q((MutableState) target, (Boolean) arg);
            default: return com.fennoria.profile_edit_mky.MkyProfileEditScreenKt.A((MkyProfileEditViewModel) target, (String) arg);
        }
    }

}
