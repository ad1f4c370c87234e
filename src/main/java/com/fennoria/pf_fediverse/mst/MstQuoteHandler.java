/*
 * Forwards a clicked mention string to ignoreMentionClick and returns its result.
 */
package com.fennoria.pf_fediverse.mst;

import kq.l_2;

public final class MstQuoteHandler implements l_2 {

    @Override
    public Object invoke(Object input) {
        return MstQuoteAreaKt.ignoreMentionClick((String) input);
    }
}
