/*
 * No-argument supplier that builds a message from the stored key on demand: type 0 asks
 * RestorePositionDetector.describeNoExactMatch, and every other type, negatives included, asks
 * MkyTimelineFragment2.buildMessage.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import kotlin.jvm.functions.Function0;

public final class DeferredStringSupplier implements Function0 {
    public final int $type;
    public final String $key;

    public DeferredStringSupplier(String key, int type) {
        this.$type = type;
        this.$key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.$type) {
            case 0:
                return RestorePositionDetector.describeNoExactMatch(this.$key);
            default:
                return MkyTimelineFragment2.buildMessage(this.$key);
        }
    }
}
