/*
 * Stateless callable that returns MstStatusDebugMenuPresenter.doNothing().
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class StatusDebugMenuFunction implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MstStatusDebugMenuPresenter.doNothing();
    }
}
