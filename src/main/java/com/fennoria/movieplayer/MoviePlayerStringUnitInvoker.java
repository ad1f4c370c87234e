/*
 * Handles a one-argument call in one of two ways: it passes a String to the activity's right-time
 * helper, or it places the held PlacedItem through the given Placement at offset 0, 0.
 */
package com.fennoria.movieplayer;

import functions.OneArgFunction;

import lang.UnitValue;

import layout.PlacedItem;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerStringUnitInvoker implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerStringUnitInvoker(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        switch (selector) {
            case 0: return MoviePlayerActivity.applyRightTimeText((MoviePlayerActivity) this.target, (String) parameter);
            default: {
                PlacedItem.Placement scrollState = (PlacedItem.Placement) parameter;
                PlacedItem.Placement.place(scrollState, (PlacedItem) this.target, 0, 0);
                // The placement branch returns the unit singleton itself rather than the result of
                // any helper.
                return UnitValue.INSTANCE;
            }
        }
    }
}
