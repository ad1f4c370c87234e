/*
 * Captures an account name, an enabled flag, confirm and cancel callbacks and a request code at
 * construction. Each invocation passes them, with the supplied Composer and change flags, to
 * BlueskyReauthDialogKt.blueskyReauthDialogWithArgs and returns that call's result.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BlueskyReauthDialogLambda implements Function2 {
    public final String bsky_in3$static_accountName;
    public final boolean bsky_in3$static_enabled;
    public final Function0 onConfirm$static;
    public final Function0 onCancel$static;
    public final int requestCode$static;

    public BlueskyReauthDialogLambda(int requestCode, String accountName, Function0 onConfirm, Function0 onCancel, boolean enabled) {
        this.bsky_in3$static_enabled = enabled;
        this.bsky_in3$static_accountName = accountName;
        this.onConfirm$static = onConfirm;
        this.onCancel$static = onCancel;
        this.requestCode$static = requestCode;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The second argument must be a boxed Integer: a null throws NullPointerException when
        // unboxed, and any other type throws ClassCastException.
        int changed = (Integer) changedObj;
        return BlueskyReauthDialogKt.blueskyReauthDialogWithArgs(this.bsky_in3$static_accountName, this.bsky_in3$static_enabled, this.onConfirm$static, this.onCancel$static, this.requestCode$static, composer, changed);
    }
}
