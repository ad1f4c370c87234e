/*
 * Passes a fixed target and the call's argument to one of two static helpers. Selector 0 needs an
 * activity and an Integer, while any other selector needs a UiTextBuilder and a String.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;

import functions.OneArgFunction;

import text.TextValue;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerIntegerCallbackInvoker implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerIntegerCallbackInvoker(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        switch (selector) {
            case 0: return MoviePlayerActivity.applySeekBarProgress((MoviePlayerActivity) target, (Integer) parameter);
            // Despite the class name, this case takes a String argument, and a non-String throws
            // ClassCastException.
            default: return RenderNotificationKt.appendText((TextValue.UiTextBuilder) target, (String) parameter);
        }
    }
}
