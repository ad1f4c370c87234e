/*
 * Defers building one of two messages from a captured integer, chosen by a separate branch
 * selector.
 */
package com.fennoria.db_impl;

import com.fennoria.pf_core.CmpTabContentViewModel;

import kotlin.jvm.functions.Function0;

public final class IndexedSupplier implements Function0 {
    public final int value;
    public final int index;

    /**
     * The fields are crossed. The first argument is stored in index and passed on; the second is
     * stored in value and used as the selector. So new IndexedSupplier(5, 0) yields
     * compressedDeletedMessage(5), and new IndexedSupplier(5, 1) yields describeUnreadUpdate(5).
     */
    public IndexedSupplier(int value, int index) {
        this.index = value;
        this.value = index;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.value) {
            case 0:
                return SQLiteRawDataStore.compressedDeletedMessage(this.index);
            default:
                return CmpTabContentViewModel.describeUnreadUpdate(this.index);
        }
    }
}
