/*
 * Captures a time and a count, then on invoke hands them to ClassicBrowserActivity.invoke$lambda$8
 * in the order count first, timeMillis second.
 */
package com.fennoria.classic_browser;

import functions.NoArgFunction;

public final class LongArgSupplier implements NoArgFunction {
    public final long timeMillis;
    public final int count;

    public LongArgSupplier(long timeMillis, int count) {
        this.timeMillis = timeMillis;
        this.count = count;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return ClassicBrowserActivity.invoke$lambda$8(this.count, this.timeMillis);
    }
}
