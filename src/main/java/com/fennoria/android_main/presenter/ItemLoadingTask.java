/*
 * Defers one of two calls that each take an integer and a captured object, exposed as a Kotlin
 * Function0. The constructor used fixes the selector: the (int, List) form sets 1 and the
 * (dispatcher, int) form sets 0. invoke() then passes index and target to the matching static
 * helper, and the argument order differs between the two helpers.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.db_impl.RawDataRepositoryImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ItemLoadingTask implements Function0 {
    // selects which body invoke() runs
    public final int kind;
    public final int index;
    public final Object target;

    public ItemLoadingTask(int i, List list) {
        this.kind = 1;
        this.index = i;
        this.target = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivityKeyDispatcher.handleKey$lambda$0((MainActivityKeyDispatcher) this.target, this.index);
            default:
                return RawDataRepositoryImpl.buildLoadInMessage$lambda$0(this.index, (List) this.target);
        }
    }

    public ItemLoadingTask(MainActivityKeyDispatcher dispatcher, int i) {
        this.kind = 0;
        this.target = dispatcher;
        this.index = i;
    }
}
