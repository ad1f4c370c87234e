/*
 * Forwards a clicked URL string to ignoreUrlClick and returns its result.
 */
package com.fennoria.pf_fediverse.mst;

import kq.l_2;

public final class MstQuoteTransformer implements l_2 {

    @Override
    public Object invoke(Object input) {
        return MstQuoteAreaKt.ignoreUrlClick((String) input);
    }
}
