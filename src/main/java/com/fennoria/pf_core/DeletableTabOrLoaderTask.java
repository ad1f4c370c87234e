/*
 * Function0 that holds one int and forwards it on invoke. Variant 0 passes it to
 * AndroidDeletableTabRecordsChecker.notifyChange$lambda$2, and any other variant passes it to
 * LazyColumnDBLoaderDelegate.updateUnreadPositionIfNeeded$lambda$5. The constructor takes the
 * value before the variant.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;

import kotlin.jvm.functions.Function0;

public final class DeletableTabOrLoaderTask implements Function0 {
    public final int value;
    public final int switching_field;

    public DeletableTabOrLoaderTask(int value, int variant) {
        this.switching_field = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return AndroidDeletableTabRecordsChecker.notifyChange$lambda$2(this.value);
            default:
                return LazyColumnDBLoaderDelegate.updateUnreadPositionIfNeeded$lambda$5(this.value);
        }
    }
}
