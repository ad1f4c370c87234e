/*
 * Dispatches a two-argument Function2 by the lambdaId fixed at construction: id 0 forwards the
 * Composer and unboxed Integer to ComposableSingletons$MkyMuteTargetMenuPresenter2Kt.content, and
 * any other id ignores both arguments and returns a new BsAddToListViewModel.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.lists.BsAddToListViewModel;

import kotlin.jvm.functions.Function2;

public final class MkyPresenterLambda2 implements Function2 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;

    public MkyPresenterLambda2(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // Function2
    public final Object invoke(Object first, Object second) {
        switch (lambdaId) {
            case 0:
                return ComposableSingletons$MkyMuteTargetMenuPresenter2Kt.content((Composer) first,
                        ((Integer) second).intValue());
            default:
                // Every id except 0 lands here, negative ones included, so each invoke builds a
                // fresh view model.
                return new BsAddToListViewModel();
        }
    }
}
