/*
 * One-argument invoke with two bodies. Id 0 passes a captured listener, a v_2 and the Integer
 * argument to MkyPostItemKt.clickMedia. Any other id hands the event argument and a captured a_2
 * to the C method of a captured j0_2, then returns c0_2.a.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import fw.v_2;

import pa.j0_2;

import q9.a_2;

import vp.c0_2;

public final class MkyPostItemActionDispatcher implements kq.l_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;

    public MkyPostItemActionDispatcher(int i, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyPostItemKt.clickMedia((MkyTimelineScreenListener) this.$captured0, (v_2) this.$captured1, (Integer) obj);
            default:
                j0_2 postActionHandler = (j0_2) this.$captured0;
                a_2 supportDatabase = (a_2) this.$captured1;
                r.a_2 event = (r.a_2) obj;
                // getClass() throws NullPointerException for a null event, so a null argument
                // stops here and C is not called.
                event.getClass();
                postActionHandler.C(supportDatabase, event);
                // C's result is discarded; this branch always returns the shared c0_2.a value.
                return c0_2.a;
        }
    }
}
