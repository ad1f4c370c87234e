/*
 * Casts its single argument to f_2 and passes it to
 * MstListsViewModel$loadListJson$2.configureJson, returning that call's result.
 */
package com.fennoria.pf_fediverse.mst_lists;

import kq.l_2;

import wr.f_2;

public final class MstListsLoadListJsonMapper implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstListsViewModel$loadListJson$2.configureJson((f_2) obj);
    }
}
