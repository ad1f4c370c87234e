/*
 * Forwards a clicked string to ignoreCustomClick and returns its result.
 */
package com.fennoria.pf_fediverse.mst;

import kq.l_2;

public final class MstQuoteResolver implements l_2 {

    @Override
    public Object invoke(Object input) {
        return MstQuoteAreaKt.ignoreCustomClick((String) input);
    }
}
