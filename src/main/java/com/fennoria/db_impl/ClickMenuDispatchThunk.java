/*
 * Holds three captured values of type Object and a kind number. On invoke() it casts them and
 * passes them to one of two static methods, so one class can stand in for two different deferred
 * calls.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.RowType;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;

import iw.b_2;

public final class ClickMenuDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickMenuDispatchThunk(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DatabaseRepositoryImpl.buildDeleteTargetMessage((TabId) this.first, (RowType) this.second, (String) this.third);
            // Every kind other than 0 takes this branch. The casts throw ClassCastException if the
            // stored values do not have these types.
            default:
                return MkyClickMenuDelegate2.onAddToListClick((b_2) this.first, (MkyClickMenuDelegate2) this.second, (kq.a_2) this.third);
        }
    }
}
