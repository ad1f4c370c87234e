/*
 * Function3 that emits one of two button contents inside a RowScope. Kind 0 emits the search
 * progress dialog's cancel button, and any nonzero kind emits the profile edit screen's save
 * button. The arguments are cast before the branch, so both branches receive the same scope,
 * composer and flags.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import kotlin.jvm.functions.Function3;

public final class ProfileEditContent implements Function3 {

    public final int kind;

    public ProfileEditContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        RowScope scope = (RowScope) p0;
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        return this.kind != 0
                ? ComposableSingletons$MkyProfileEditScreenKt.saveButtonContent(scope, composer, intValue)
                : ComposableSingletons$SearchProgressDialogKt.cancelButtonContent(scope, composer, intValue);
    }
}
