/*
 * Stateless no-argument callback that forwards to a static helper of the
 * pager-click-with-scroll-position flow and returns its result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class PagerScrollPositionAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyTimelineViewModel$onClickPagerWithScrollPos$2.onClickPagerWithScrollPos$lambda$49();
    }
}
