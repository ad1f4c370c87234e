/*
 * No-argument action holding an et.a_2 component plus two objects. When kind is 0, invoke casts
 * them and calls MstListLongClickMenuPresenterKt.showListEditDialog2 with a view model, an MstList
 * and an a_2. For any other kind it calls
 * MstAddMainOtherMenuItemsAndroidUseCase.openRelationshipsSettings with the use case, a String and
 * a PagerFragmentImpl.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;

import kq.a_2;

import torvanix.api.entity.MstList;

// Shared lambda body; kind selects which action runs.
public final class MstListLongClickOrAddMenuAction implements a_2 {
    public final int kind;
    public final et.a_2 component;
    public final Object first;
    public final Object second;

    /**
     * Here kind is the last constructor argument. For example, new
     * MstListLongClickOrAddMenuAction(vm, list, cb, 0) calls showListEditDialog2(vm, list, cb).
     */
    public MstListLongClickOrAddMenuAction(et.a_2 koinComponent, Object obj, Object obj2, int i) {
        this.kind = i;
        this.component = koinComponent;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstListLongClickMenuPresenterKt.showListEditDialog2((MstListsViewModel) this.component, (MstList) this.first, (a_2) this.second);
            default:
                return MstAddMainOtherMenuItemsAndroidUseCase.openRelationshipsSettings((MstAddMainOtherMenuItemsAndroidUseCase) this.component, (String) this.first, (PagerFragmentImpl) this.second);
        }
    }
}
