/*
 * Holds a target and a position so that a two-argument call with a Composer and an Integer can
 * pass all four values to one of two composable helpers.
 */
package com.fennoria.movieplayer;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineFragment;

import functions.Function2;

// Dispatches invoke() to the composable picked by selector.
public final class MoviePlayerComposableInvoker implements Function2 {
    public final int selector;
    public final Object target;
    public final int position;

    /**
     * The parameters arrive as position, selector, target, which differs from the field order, so
     * callers must pass the selector second.
     */
    public MoviePlayerComposableInvoker(int position, int selector, Object target) { this.selector = selector; this.target = target; this.position = position; }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0: return MoviePlayerOverlayScreenKt.invokeMoviePlayerOverlayScreen((MoviePlayerViewModel) target, position, (Composer) first, (Integer) second);
            default: return BsTimelineFragment.screenAction((BsTimelineFragment) target, position, (Composer) first, (Integer) second);
        }
    }
}
