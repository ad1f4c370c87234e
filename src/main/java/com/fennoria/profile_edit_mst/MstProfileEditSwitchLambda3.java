/*
 * Selects a RowScope composable by index. Index 0 goes to
 * ComposableSingletons$MstProfileEditScreenKt.h, any other value to
 * ComposableSingletons$ThreadgateSelectDialogPresenterKt.a. Both get the scope, Composer and
 * unboxed Integer.
 */
package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import com.fennoria.publish_bsky.compose.ComposableSingletons$ThreadgateSelectDialogPresenterKt;

import kotlin.jvm.functions.Function3;

public final class MstProfileEditSwitchLambda3 implements Function3 {
    public final int index;

    public MstProfileEditSwitchLambda3(int i) {
        this.index = i;
    }

    @Override // kq.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.index;
        RowScope scope = (RowScope) obj;
        Composer composer = (Composer) obj2;
        // All three casts run before the switch, so a mismatched argument throws regardless of
        // index.
        int intValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                return ComposableSingletons$MstProfileEditScreenKt.h(scope, composer, intValue);
            default:
                return ComposableSingletons$ThreadgateSelectDialogPresenterKt.a(scope, composer, intValue);
        }
    }
}
