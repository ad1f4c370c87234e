/*
 * Captures an instance host and a timestamp when constructed. Each invoke() passes them to
 * MisskeyMergerDelegate.describeIdConversion, timestamp first and host second, and returns its
 * result.
 */
package com.fennoria.timeline_repository_fediverse.merger;

import kotlin.jvm.functions.Function0;

public final class MisskeyMergerFirstCall implements Function0 {
    public MisskeyMergerFirstCall(String instanceHost, long timestamp) {
        this.instanceHost = instanceHost;
        this.timestamp = timestamp;
    }

    public final String instanceHost;
    public final long timestamp;

    @Override
    public final Object invoke() {
        return MisskeyMergerDelegate.describeIdConversion(timestamp, instanceHost);
    }
}
