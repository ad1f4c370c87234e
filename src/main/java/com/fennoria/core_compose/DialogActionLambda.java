/*
 * Packs a no-argument dialog action chosen by classId. Case 0 runs the import-design confirm click
 * with two Function0 values. Any other id runs the MstList long-click menu step with a Function1
 * and the captured list.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import torvanix.api.entity.MstList;

import vp.e_2;

public final class DialogActionLambda implements Function0 {
    public final /* synthetic */ Object $context;
    public final /* synthetic */ int classId;
    public final /* synthetic */ e_2 $this_runLatestTime;

    /**
     * The function is stored as e_2 and only cast to Function0 or Function1 inside invoke, so a
     * capture that does not match its id fails there with ClassCastException.
     */
    public /* synthetic */ DialogActionLambda(int i10, Object obj, e_2 function) {
        this.classId = i10;
        this.$this_runLatestTime = function;
        this.$context = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ImportDesignConfirmDialogKt.onConfirmClick((Function0) this.$this_runLatestTime, (Function0) this.$context);
            default:
                return MstListLongClickMenuPresenterKt.showDialog$lambda$0$lambda$7$lambda$5((Function1) this.$this_runLatestTime, (MstList) this.$context);
        }
    }
}
