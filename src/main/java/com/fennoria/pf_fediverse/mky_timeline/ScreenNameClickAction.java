/*
 * Stateless no-argument callback that forwards to a static helper of the screen-name click
 * handling and returns its result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class ScreenNameClickAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyTimelineScreenListenerImpl$onClickScreenName$1$1.onClickScreenName$lambda$17$lambda$9();
    }
}
