/*
 * Function that casts its single argument to f_2 and returns
 * MkyListsViewModel$loadListJson$2.applyIgnoreUnknownKeys's result for it.
 */
package com.fennoria.pf_fediverse.mky_lists;

import kotlin.jvm.functions.Function1;

import wr.f_2;

public final class MkyListsLoadListJsonFunction implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return MkyListsViewModel$loadListJson$2.applyIgnoreUnknownKeys((f_2) p0);
    }
}
