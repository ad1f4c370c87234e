/*
 * Casts its one argument to wr.f_2, passes it to setFlagEnabled and returns that result.
 */
package com.fennoria.pf_fediverse.mky_trend;

import kq.l_2;

public final class MkyTrendJsonLoader implements l_2 {
    @Override
    public Object invoke(Object input) {
        return MkyTrendViewModel$loadTrendJson$2.setFlagEnabled((wr.f_2) input);
    }
}
