/*
 * Stateless no-argument callback that forwards to a static helper of the timeline fragment's
 * view-created setup.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class TimelineViewCreatedAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyTimelineFragment2$onViewCreated$2.onViewCreated$lambda$25();
    }
}
