package com.fennoria.timeline_repository_fediverse.merger;

import kq.a_2;

/**
 * Captures host and timestamp so the id conversion description is built only when invoke runs.
 */
public final class MisskeyMergerFirstCall implements a_2 {
    public MisskeyMergerFirstCall(String instanceHost, long timestamp) {
        this.instanceHost = instanceHost;
        this.timestamp = timestamp;
    }

    public final String instanceHost;
    public final long timestamp;

    @Override
    public final Object invoke() {
        // Argument order differs from the constructor: timestamp goes first, then host.
        return MisskeyMergerDelegate.describeIdConversion(timestamp, instanceHost);
    }
}
