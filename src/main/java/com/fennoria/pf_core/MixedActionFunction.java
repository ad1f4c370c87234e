/*
 * Function1 that combines a captured target with the call argument, with the variant choosing one
 * of five paths. Three paths forward both to static lambdas of DeletableTabRecordsChecker,
 * MkyListEditDialogScreenKt and MstTimelineScreenListenerImpl. One path ignores the argument and
 * wraps target in a new t1_2. The default path hands a t2.y_2 to a Function2 callback.
 */
package com.fennoria.pf_core;

import com.google.android.gms.internal.ads.rt0;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import widget.l1_2;
import widget.t1_2;

import kotlin.Unit;

public final class MixedActionFunction implements Function1 {
    public final Object target;
    public final int switching_field;

    public MixedActionFunction(Object target, int variant) {
        this.switching_field = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return DeletableTabRecordsChecker.notifyChange$lambda$1((DeletableTabRecordsChecker) this.target, (String) obj);
            case 1:
                return MkyListEditDialogScreenKt.MkyListEditDialogScreen$lambda$1((MkyListEditDialogViewModel) this.target, (String) obj);
            case 2:
                return MstTimelineScreenListenerImpl.registerListener$lambda$7((ZoomState) this.target, (MstTimelineViewModel.UiState) obj);
            case 3:
                return new t1_2((l1_2) this.target);
            default:
                t2.y_2 change = (t2.y_2) obj;
                // The offset is computed from the change before the callback runs, and is passed
                // wrapped in a new f2.d_2 alongside the change itself.
                long offset = rt0.g(change, false);
                ((Function2) this.target).invoke(change, new f2.d_2(offset));
                // change.a() runs only after the callback has returned, so the callback sees the
                // change before this call.
                change.a();
                return Unit.INSTANCE;
        }
    }
}
