/*
 * Defers one of two message builders that each take a position and a captured value. The
 * constructor overload chosen, not a parameter, decides which builder runs.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import functions.NoArgFunction;

// Dispatches invoke() to the function picked by selector; the selector is set by the constructor used.
public final class MoviePlayerTimelineInvoker implements NoArgFunction {
    public final int selector;
    public final int position;
    /**
     * Declared as Serializable because both String and ArrayList implement it, so this one field
     * can hold the value from either constructor.
     */
    public final java.io.Serializable value;

    public MoviePlayerTimelineInvoker(int position, String value) { this.selector = 0; this.position = position; this.value = value; }

    public MoviePlayerTimelineInvoker(int position, java.util.ArrayList value) { this.selector = 1; this.value = value; this.position = position; }

    @Override
    public final Object invoke() {
        // The selector can only be 0 or 1, so reaching the default case means the ArrayList
        // constructor was used and the cast below cannot fail.
        switch (selector) {
            case 0: return MoviePlayerViewModel$initializePlayer$3.playbackStateLabel(position, (String) value);
            default: return MstTimelineViewModel.buildLoadStatusWithAfterRecordsMessage(position, (java.util.ArrayList) value);
        }
    }
}
