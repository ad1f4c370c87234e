/*
 * A two-argument composable wrapper whose one stored value is read according to the strategy.
 * Strategy 0 treats it as a NoArgFunction for the filter dialog buttons, and any other value
 * treats it as a String label for the publish more-menu.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.publish_common.PublishMoreMenuKt;

import kotlin.jvm.functions.Function2;
import kq.NoArgFunction;

import androidx.compose.runtime.Composer;

public final class SwitchedComposableDialog implements Function2 {
    /**
     * Typed Object because its meaning depends on strategy, so a mismatched pair is only detected
     * when invoke runs.
     */
    public final Object filterContent;

    public SwitchedComposableDialog(Object filterContent, int strategy) {
        this.strategy = strategy;
        this.filterContent = filterContent;
    }

    @Override
    public final Object invoke(Object candidateLists, Object callbacks) {
        switch (strategy) {
            case 0:
                return BsRepliesFilterDialogKt.FilterDialogButtons((NoArgFunction)filterContent, (Composer)candidateLists, (Integer)callbacks);
            default:
                return PublishMoreMenuKt.publishMoreMenuLabel((String)filterContent, (Composer)candidateLists, (Integer)callbacks);
        }
    }

    public final int strategy;
}
