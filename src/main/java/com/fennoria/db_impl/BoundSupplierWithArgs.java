/*
 * Holds a selector and three captured values, and on invoke hands all three in order to one of two
 * static methods picked by the selector.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.RowType;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;

public final class BoundSupplierWithArgs implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The selector comes last here, after the three values it routes; any kind other than 0 picks
     * the second call.
     */
    public BoundSupplierWithArgs(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RawDataRepositoryImpl.p((RawDataRepositoryImpl) this.first, (RowType) this.second, (String) this.third);
            default:
                return MkyClipLongClickMenuPresenterKt.s((MkyClipsViewModel) this.first, (fw.i_2) this.second, (kq.a_2) this.third);
        }
    }
}
