/*
 * Holds a string until invoke() is called, then passes it to the seek-to-start label helper when
 * the selector is 0, or to the instance-name helper otherwise.
 */
package com.fennoria.movieplayer;

import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import functions.NoArgFunction;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerStringSupplierA implements NoArgFunction {
    public final int selector;
    public final String argument;

    public MoviePlayerStringSupplierA(String argument, int selector) { this.selector = selector; this.argument = argument; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return MoviePlayerViewModel.seekToStartStateLabel(argument);
            default: return LegacyBlueskyPublishActivity.describeInstanceName(argument);
        }
    }
}
