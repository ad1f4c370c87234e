/*
 * One-argument function whose branch is fixed by the mode given at construction. Mode 0 returns
 * MisskeyPagerFavoritesMerger.isFavoriteListData for the argument. Any other mode calls o() on it
 * and returns Unit.
 */
package com.fennoria.timeline_repository_fediverse.merger;

import com.fennoria.db_api.listdata.ListData;

import ir.p_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class MisskeyMergerDispatcher implements Function1 {
    public MisskeyMergerDispatcher(int mode) {
        this.mode = mode;
    }

    public final int mode;
    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0:
                return MisskeyPagerFavoritesMerger.isFavoriteListData((ListData) o);
            // Every mode other than 0 lands here. An argument that is not a p_2.e_2 throws
            // ClassCastException, as does a non-ListData argument in mode 0.
            default:
            {
                p_2.e_2 scope = (p_2.e_2) o;
                scope.o();
                return Unit.INSTANCE;
            }
        }
    }
}
