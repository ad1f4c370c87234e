/*
 * One-argument invoke with two bodies. Id 0 forwards a String with a captured
 * HapticFeedbackProvider and kq.l_2 to onUserTextClick. Any other id calls b on a captured n_2
 * with a captured l_2 and returns c0_2.a.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.core_compose.HapticFeedbackProvider;

import a0.l_2;
import a0.n_2;

import vp.c0_2;

public final class MkyUserItemDispatcher implements kq.l_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;

    public MkyUserItemDispatcher(int i, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyUserItemKt.onUserTextClick((HapticFeedbackProvider) this.$captured0, (kq.l_2) this.$captured1, (String) obj);
            default:
                n_2 subscriber = (n_2) this.$captured0;
                l_2 subscription = (l_2) this.$captured1;
                // The argument is cast to Throwable before b runs, so an argument of any other
                // type throws ClassCastException and b is not called.
                Throwable throwable = (Throwable) obj;
                subscriber.b(subscription);
                return c0_2.a;
        }
    }
}
