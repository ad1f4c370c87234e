/*
 * Runs one of two calls from a no-argument invoke(), chosen by the kind fixed at construction:
 * kind 0 submits the poll-vote selection, and any other kind runs the Mastodon account selector.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.ui_core.presenter.ServiceAccountSelector;

import i1.r1_2;

import java.util.List;

import kq.a_2;
import kq.l_2;

public final class MstAccountSelectSupplier implements a_2 {
    /**
     * Holds an r1_2 when kind is 0 and a List otherwise. invoke() casts it by kind, so a wrong
     * pairing fails only when invoke() runs, not at construction.
     */
    public final Object ctx;
    public final int kind;
    public final l_2 showLocales;

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return MstVoteToPollPresenter2Kt.submitSelection(this.showLocales, (r1_2) this.ctx);
        }
        return ServiceAccountSelector.selectMastodonAccount((List) this.ctx, this.showLocales);
    }

    public MstAccountSelectSupplier(int kind, Object obj, l_2 callback) {
        this.kind = kind;
        this.showLocales = callback;
        this.ctx = obj;
    }
}
