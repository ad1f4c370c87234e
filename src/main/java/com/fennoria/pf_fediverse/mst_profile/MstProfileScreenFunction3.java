/*
 * Forwards to MstProfileScreenKt.onLinkTagClick, passing the captured state and callback first,
 * then the invoke arguments cast to int, f2.d_2 and y3.l_2.
 */
package com.fennoria.pf_fediverse.mst_profile;

import k3.b_2;

import kq.q_2;

public final class MstProfileScreenFunction3 implements q_2 {
    public final kq.l_2 callback;
    public final b_2 state;

    public MstProfileScreenFunction3(kq.l_2 callback, b_2 state) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return MstProfileScreenKt.onLinkTagClick(this.state, this.callback, ((Integer) p1).intValue(), (f2.d_2) p2, (y3.l_2) p3);
    }
}
