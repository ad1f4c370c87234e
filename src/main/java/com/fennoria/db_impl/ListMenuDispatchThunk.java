/*
 * Holds three captured values and a kind; invoke() casts them to call countRecordsInTable,
 * addListToHomeTab or openAccountSubscribesSettings. The general constructor accepts any kind,
 * while the typed one always selects kind 2. No work happens until invoke() runs, so the object
 * can be built early and called later, and each call repeats the work.
 */
package com.fennoria.db_impl;

import android.content.Context;

import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;

import torvanix.api.entity.MstList;

public final class ListMenuDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListMenuDispatchThunk(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The string goes into third and the fragment into second, matching the default branch. That
     * branch passes them on in (first, third, second) order.
     */
    public ListMenuDispatchThunk(MstAddMainOtherMenuItemsAndroidUseCase first, String third, PagerFragmentImpl second) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SQLiteRawDataStore.countRecordsInTable((SQLiteRawDataStore) this.first, (Context) this.second, (String) this.third);
            case 1:
                return MstListLongClickMenuPresenterKt.addListToHomeTab((MstListsViewModel) this.first, (MstList) this.second, (kq.a_2) this.third);
            default:
                // Also reached for any kind other than 0 and 1, not just for 2.
                return MstAddMainOtherMenuItemsAndroidUseCase.openAccountSubscribesSettings(
                        (MstAddMainOtherMenuItemsAndroidUseCase) this.first,
                        (String) this.third,
                        (PagerFragmentImpl) this.second);
        }
    }
}
