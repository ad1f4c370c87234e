/*
 * Captures a long and an int as a no-argument Kotlin function that passes them to
 * TabDataStoreImpl.describeTabLoad in int-then-long order.
 */
package com.fennoria.db_impl;

import kotlin.jvm.functions.Function0;

public final class TabLoadCallable implements Function0 {
    public final long longValue;
    public final int intValue;

    public TabLoadCallable(final long longValue, final int intValue) {
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override
    public Object invoke() {
        final long longValue = this.longValue;
        return TabDataStoreImpl.describeTabLoad(this.intValue, longValue);
    }
}
