package com.fennoria;

import f2.d_2;

/**
 * Single-argument counterpart of the index dispatchers; index 0 expects a FennoRia target and an
 * Integer argument.
 */
public final class ArgConsumerDispatcher implements kq.l_2 {
    public final int index;
    public final Object target;

    public ArgConsumerDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return FennoRia.onCurrentTabColorChanged((FennoRia) this.target, (Integer) obj);
            default:
                ((l0.z1_2) this.target).a(((d_2) obj).a, w0.p0_2.a_2.a);
                return vp.c0_2.a;
        }
    }
}
