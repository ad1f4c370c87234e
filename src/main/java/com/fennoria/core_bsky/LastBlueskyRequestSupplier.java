/*
 * Defers formatting a profile message from a stored key and long value until invoke runs.
 */
package com.fennoria.core_bsky;

import kotlin.jvm.functions.Function0;

public final class LastBlueskyRequestSupplier implements Function0 {
    public final String key;
    public final long value;

    public LastBlueskyRequestSupplier(String key, long value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public final Object invoke() {
        // Arguments go value first, then key.
        return LastBlueskyRequestDelegate.formatProfileMessage(this.value, this.key);
    }
}
