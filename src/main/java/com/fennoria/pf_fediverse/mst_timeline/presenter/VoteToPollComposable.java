/*
 * Stateless Compose callback that hands its Composer and Integer change argument to
 * renderVoteToPollTitle.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class VoteToPollComposable implements Function2 {


    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$MstVoteToPollPresenter2Kt.renderVoteToPollTitle((Composer) composer, (Integer) changed);
    }
}
