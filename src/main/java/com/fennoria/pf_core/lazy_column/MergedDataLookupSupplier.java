/*
 * Captures a key and an index at construction; each invoke passes them to
 * LazyColumnMergedDataReflector.saveScrollInfoMessage in the order index then key, the reverse of
 * the constructor's order.
 */
package com.fennoria.pf_core.lazy_column;

import kotlin.jvm.functions.Function0;

public final class MergedDataLookupSupplier implements Function0 {
    public final String key;
    public final int index;

    public MergedDataLookupSupplier(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        String key = this.key;
        return LazyColumnMergedDataReflector.saveScrollInfoMessage(this.index, key);
    }
}
