/*
 * Selects a composable by index: 0 goes to ComposableSingletons$MstProfileEditScreenKt.f, any
 * other value to ComposableSingletons$SensitiveSelectDialogPresenterKt.b. Both get the Composer
 * and unboxed Integer.
 */
package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_bsky.compose.ComposableSingletons$SensitiveSelectDialogPresenterKt;

import kotlin.jvm.functions.Function2;

public final class MstProfileEditSwitchLambda2 implements Function2 {
    public final int index;

    public MstProfileEditSwitchLambda2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Composer composer = (Composer) obj;
        // Casting and unboxing happen before the switch, so a wrong argument type fails whichever
        // branch is chosen.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return ComposableSingletons$MstProfileEditScreenKt.f(composer, intValue);
            default:
                return ComposableSingletons$SensitiveSelectDialogPresenterKt.b(composer, intValue);
        }
    }
}
