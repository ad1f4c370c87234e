/*
 * Wraps one of three two-argument calls as a no-argument Function0: the constructor stores a
 * variant number and two untyped arguments, and invoke casts both arguments to the types its
 * chosen target expects and returns that target's result. A mismatched argument surfaces as a
 * ClassCastException only when invoke runs, not at construction.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.android_main.ui.SubscriptionGuideBottomSheetProvider;
import com.fennoria.core_compose.TPComposeUtil;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

// Deferred call with two captured arguments; the variant selects the target.
public final class TrafficStatsDeferredCall implements Function0 {
    public final int variant;
    public final Object firstArg;
    public final Object secondArg;

    public TrafficStatsDeferredCall(int variant, Object firstArg, Object secondArg) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TrafficStatsRepository.restoredDomainMessage2((String) this.firstArg, (TrafficStatsRepository) this.secondArg);
            case 1:
                return SubscriptionGuideBottomSheetProvider.runCloudDebugCheck((SubscriptionGuideBottomSheetProvider) this.firstArg, (Function0) this.secondArg);
            // Any variant other than 0 or 1, negative values included, reaches this branch.
            default:
                return TPComposeUtil.actionIconTapCallback((Function0) this.firstArg, (MutableState) this.secondArg);
        }
    }
}
