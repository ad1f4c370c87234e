/*
 * Defers one of three static calls: the constructor records a selector and three values, and
 * invoke passes them unchanged, in first-second-third order, to the method that selector names.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.TabId;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;
import com.fennoria.login_fediverse.mastodon.MstInstanceEntry;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase;

public final class BoundSupplierWithThree implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the fourth argument; the three values must already have the types cast in the branch
     * that kind selects, or invoke fails with a ClassCastException.
     */
    public BoundSupplierWithThree(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TabDataStoreImpl.i((TabDataStoreImpl) this.first, (String) this.second, (TabId) this.third);
            case 1:
                return MastodonLoginScreenKt.l((MastodonLoginViewModel) this.first, (MstInstanceEntry) this.second, (kq.a_2) this.third);
            // Kinds other than 0 and 1 all end up here.
            default:
                return MstAddTabConfigMenuItemsCmpUseCase.c((MstAddTabConfigMenuItemsCmpUseCase) this.first, (MstTimelineViewModel) this.second, (kq.a_2) this.third);
        }
    }
}
