/*
 * Stateless single-argument function that casts its argument to Float and returns whatever
 * MkyPostItemKt.noOpFloatAction gives for it. A null argument passes the cast unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import kq.l_2;

public final class PostItemFloatLambda implements l_2 {
    public PostItemFloatLambda() {
    }

    @Override
    public final Object invoke(Object obj) {
        return MkyPostItemKt.noOpFloatAction((Float) obj);
    }
}
