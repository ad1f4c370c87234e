package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import kq.q_2;

/**
 * Kind 0 gives the search progress cancel button and any other value gives the profile save
 * button, both with the same arguments.
 */
public final class ProfileEditContent implements q_2 {

    public final int kind;

    public ProfileEditContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        m3_2 scope = (m3_2) p0;
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        return this.kind != 0
                ? ComposableSingletons$MkyProfileEditScreenKt.saveButtonContent(scope, composer, intValue)
                : ComposableSingletons$SearchProgressDialogKt.cancelButtonContent(scope, composer, intValue);
    }
}
