/*
 * Stores three captured objects and a selector as a no-argument Kotlin function. invoke casts the
 * objects for the target the selector picks and returns that target's result.
 */
package com.fennoria.db_impl;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenterKt;

import kotlin.jvm.functions.Function0;

public final class DispatchCallable5 implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchCallable5(final Object first, final Object second, final Object third, final int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        // Only selector 0 reaches the relation store. Every other value, negatives included, goes
        // to the media submenu call, whose third object must itself be a Function0.
        switch (this.id) {
            case 0:
                return FediverseRelationDataStoreImpl.deleteRelationInDb((FediverseRelationDataStoreImpl)this.first, (AccountIdWIN)this.second, (String)this.third);
            default:
                return MstMediaSubMenuPresenterKt.openInBrowser((RenderMediaEntity)this.first, (MstTimelineViewModel)this.second, (Function0)this.third);
        }
    }
}
