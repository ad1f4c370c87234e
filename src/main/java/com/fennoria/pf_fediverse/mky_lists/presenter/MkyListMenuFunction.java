/*
 * One-argument function whose id selects among three behaviours, using the two stored values and
 * the call's argument. Id 0 opens the delete confirmation from the list long-click menu for a w_2.
 * Id 1 forwards a chosen DraftFilter, with the stored Function1 and r1_2, to
 * DraftListDialogKt.onFilterSelected. Any other id adds two named elements to the builder argument
 * and returns Unit.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import com.fennoria.domain.DraftFilter;
import com.fennoria.publish_common.ui.DraftListDialogKt;

import fw.w_2;

import i1.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rr.d_2;

import tr.a_2;

public final class MkyListMenuFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ MkyListMenuFunction(int classId, Object obj, Object obj2) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyListLongClickMenuPresenter.openDeleteConfirmFromMenu((MkyListLongClickMenuPresenter) this.f$0, (MkyListLongClickMenuDialogState) this.f$1, (w_2) obj);
            case 1:
                return DraftListDialogKt.onFilterSelected((Function1) this.f$0, (r1_2) this.f$1, (DraftFilter) obj);
            default:
                rr.l_2 keySerializer = (d_2) this.f$0;
                rr.l_2 valueSerializer = (d_2) this.f$1;
                a_2 builder = (a_2) obj;
                // getClass() throws NullPointerException when the builder is null, so nothing is
                // added in that case.
                builder.getClass();
                // Elements are added in the order "key" then "value", each with the descriptor of
                // the matching stored value.
                builder.a("key", keySerializer.getDescriptor());
                builder.a("value", valueSerializer.getDescriptor());
                return Unit.INSTANCE;
        }
    }
}
