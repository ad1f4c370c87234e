/*
 * Captures a message, a dismiss callback and flags so MkyProfileEditScreenKt.ShowErrorDialog can
 * later run as a Function2 given only Composer and Integer.
 */
package com.fennoria.profile_edit_mky;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MkyProfileEditContentLambda2 implements Function2 {
    public final int flags;
    public final String message;
    public final Function0 onDismiss;

    /**
     * flags comes first here but third in the ShowErrorDialog call.
     */
    public MkyProfileEditContentLambda2(int i, String str, Function0 function0) {
        this.message = str;
        this.onDismiss = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MkyProfileEditScreenKt.ShowErrorDialog(this.message, this.onDismiss, this.flags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
