/*
 * Stateless Compose callback that hands its Composer and Integer change argument to
 * renderMuteTargetTitle.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class MuteTargetMenuComposable implements Function2 {


    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$MstMuteTargetMenuPresenter2Kt.renderMuteTargetTitle((Composer) composer, (Integer) changed);
    }
}
