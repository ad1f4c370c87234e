/*
 * Defers one of two four-argument calls until invoke() runs, keeping the inputs in four untyped
 * fields. Kind 0 calls describeMoveRequest, and any other kind calls logAndSelectMastodonPane.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneType;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.PaneInfoImpl;

import kq.a_2;
import kq.l_2;

public final class TabActionSupplier implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Unlike ActionSupplier and MultiActionSupplier, this constructor takes kind as its last
     * parameter, after the four objects.
     */
    public TabActionSupplier(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The casts happen here, so an object of the wrong type fails with
                // ClassCastException when invoke runs, not when the supplier is built.
                return MoveTabPresenterImpl.describeMoveRequest((PaneType) this.first, (AccountIdWIN) this.second, (AccountIdWIN) this.third, (AccountIdWIN) this.fourth);
            default:
                return AddTabPresenter2.logAndSelectMastodonPane((AddTabPresenter2) this.first, (l_2) this.second, (PaneInfoImpl) this.third, (String) this.fourth);
        }
    }
}
