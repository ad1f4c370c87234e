/*
 * One-argument function that routes by construction id. Id 0 calls
 * MkyListLongClickMenuPresenter.confirmDeleteList with the stored presenter and
 * MkyDeleteConfirmDialogState, plus the argument as a w_2. Any other id calls
 * MstProfileScreenKt.onLongClickHaptic with the stored HapticFeedbackProvider and Function1, plus
 * the argument as a String.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import fw.w_2;

import kotlin.jvm.functions.Function1;

public final class MkyLongClickMenuFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    /**
     * f$0 and f$1 are typed Object so both branches can share them; their real types depend on the
     * id.
     */
    public /* synthetic */ MkyLongClickMenuFunction(int classId, Object obj, Object obj2) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyListLongClickMenuPresenter.confirmDeleteList((MkyListLongClickMenuPresenter) this.f$0, (MkyDeleteConfirmDialogState) this.f$1, (w_2) obj);
            default:
                return MstProfileScreenKt.onLongClickHaptic((HapticFeedbackProvider) this.f$0, (Function1) this.f$1, (String) obj);
        }
    }
}
