/*
 * Turns a one-argument call into one of two actions chosen by the selector: a seek-bar update on
 * an activity held as target, or a tracking call on an EntryTracker held as target.
 */
package com.fennoria.movieplayer;

import functions.OneArgFunction;

import runtime.StateEntry;

import tracking.EntryKey;
import tracking.EntryTracker;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerFlowInvoker implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerFlowInvoker(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        switch (selector) {
            case 0: return MoviePlayerActivity.applySeekBarMax((MoviePlayerActivity) target, (Integer) parameter);
            // Only the entry's value is passed on, wrapped by EntryKey.of, and the tracker's own
            // result is returned.
            default: return ((EntryTracker) target).track(EntryKey.of(((StateEntry) parameter).value));
        }
    }
}
