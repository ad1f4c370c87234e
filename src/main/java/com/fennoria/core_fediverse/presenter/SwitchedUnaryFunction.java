/*
 * Maps one argument in a way chosen by the case number fixed at construction. Three cases cast the
 * argument and pass it to a static helper, and the remaining case halves a Float.
 */
package com.fennoria.core_fediverse.presenter;

import android.content.Context;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItemKt;
import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

public final class SwitchedUnaryFunction implements Function1 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;

    public SwitchedUnaryFunction(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ShowMstInstanceInfoPresenter.invoke$lambda$2((String) obj);
            case 1:
                return MstUserItemKt.MstUserItem$lambda$10((Account) obj);
            case 2:
                return MenuActionType.createBsLikeAction$lambda$0((Context) obj);
            // Any other caseId treats obj as a Float and returns half of it, so 3.0 gives 1.5. A
            // null obj throws NullPointerException on unboxing.
            default:
                return (Float) obj / 2.0F;
        }
    }
}
