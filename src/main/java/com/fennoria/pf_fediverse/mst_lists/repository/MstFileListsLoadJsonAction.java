/*
 * Calls MstFileListsRepository$loadJsonFromAPI$3$1.getUserListsName() on each no-argument invoke
 * and returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mst_lists.repository;

import kq.a_2;

public final class MstFileListsLoadJsonAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstFileListsRepository$loadJsonFromAPI$3$1.getUserListsName();
    }
}
