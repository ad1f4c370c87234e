/*
 * Holds a string until invoke() is called, then passes it to the play-state label helper when the
 * selector is 0, or to the note-id message helper otherwise.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;

import functions.NoArgFunction;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerStringSupplierB implements NoArgFunction {
    public final int selector;
    public final String argument;

    public MoviePlayerStringSupplierB(String argument, int selector) { this.selector = selector; this.argument = argument; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return MoviePlayerViewModel.togglePlayStateLabel(argument);
            default: return MkyTimelineCoordinator.describeNoteIdExtracted(argument);
        }
    }
}
