/*
 * Two-argument Compose callback that casts its arguments to a Composer and an Integer, then picks
 * one of two target functions by the id fixed at construction, passing the stored Function0 first.
 * Id 0 goes to MkyListLongClickMenuPresenterKt.debugMenuFooterRow, and any other id goes to
 * DraftListDialogKt.confirmButton.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.ui.DraftListDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MkyListComposableFunction implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 f$0;

    public /* synthetic */ MkyListComposableFunction(int classId, Function0 callback) {
        this.$r8$classId = classId;
        this.f$0 = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        Composer composer = (Composer) obj;
        // The Integer is unboxed here, so a null second argument throws before either target is
        // reached.
        int intValue = ((Integer) obj2).intValue();
        switch (classId) {
            case 0:
                return MkyListLongClickMenuPresenterKt.debugMenuFooterRow(this.f$0, composer, intValue);
            default:
                return DraftListDialogKt.confirmButton(this.f$0, composer, intValue);
        }
    }
}
