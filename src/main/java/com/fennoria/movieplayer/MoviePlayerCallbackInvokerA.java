/*
 * Binds a target object to a selector so that a later one-argument call can pass both to one of
 * four static callbacks, each cast to that callback's types. The target stays fixed from
 * construction while the argument changes with each call.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import functions.OneArgFunction;

import lang.UnitValue;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerCallbackInvokerA implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerCallbackInvokerA(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        // Only 0 to 2 are matched. Selector 3 and any other value reach the image-preview helper,
        // which needs target to be a BlueskyPublishActivity and parameter an Integer.
        switch (selector) {
            case 0: return MoviePlayerActivity.applyPausedState((MoviePlayerActivity) target, (Boolean) parameter);
            case 1: return MkyListsFragment.updatePinnedListsAction((MkyListsFragment) target, (UnitValue) parameter);
            case 2: return MstTimelineScreenListenerImpl.handleLongClickTextLink((MstTimelineScreenListenerImpl) target, (String) parameter);
            default: return BlueskyPublishActivity.showImagePreview((BlueskyPublishActivity) target, (Integer) parameter);
        }
    }
}
