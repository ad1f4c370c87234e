/*
 * Passes a fixed target and the call's argument to one of five static callbacks. In the default
 * case it instead builds a BoostDoneMessage from a number read from the target. Every case casts
 * the target, so it must match the type the selector expects.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_bsky.timeline.BsTimelineCoordinator;
import com.fennoria.pf_bsky.timeline.BsTimelineCoordinatorKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import functions.NoArgFunction;
import functions.OneArgFunction;

import lang.UnitValue;

import torvanix.api.entity.Account;

import math.MathUtils;

import runtime.DisposableEffectScope;

import units.BoostDoneMessage;
import units.ResourceProvider;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerCallbackInvokerB implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerCallbackInvokerB(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        // Selectors 0 to 4 are matched, and every other value takes the default branch below.
        switch (selector) {
            case 0: return MoviePlayerActivity.onMutingChanged((MoviePlayerActivity) this.target, (Boolean) parameter);
            case 1: return BsTimelineCoordinatorKt.createDisposeHandler((BsTimelineCoordinator) this.target, (DisposableEffectScope) parameter);
            case 2: return MkyListsFragment.reloadOnListUpdate((MkyListsFragment) this.target, (UnitValue) parameter);
            case 3: return RenderNotificationKt.onAccountClick((MstTimelineScreenListener) this.target, (Account) parameter);
            case 4: return BlueskyPublishActivity.openMoviePlayer((BlueskyPublishActivity) this.target, (Integer) parameter);
            default: {
                // The target is invoked again on every call, so the packed value reflects whatever
                // number it returns at that moment.
                NoArgFunction valueSource = (NoArgFunction) this.target;
                // This cast still checks the argument's type, so an argument that is not a
                // ResourceProvider throws ClassCastException before any message is built.
                ResourceProvider resources = (ResourceProvider) parameter;
                // Rounded value in the upper 32 bits, zero in the lower 32 bits.
                long packed = (long) MathUtils.roundToInt(((Number) valueSource.invoke()).floatValue()) << 32 | 0 & 0x00000000FFFFFFFFL;
                // For example, if roundToInt yields 3, packed is 3 shifted left 32 bits, or
                // 12884901888. A result of -1 gives 0xFFFFFFFF00000000, because the int is
                // sign-extended to long before the shift.
                return new BoostDoneMessage(packed);
            }
        }
    }
}
