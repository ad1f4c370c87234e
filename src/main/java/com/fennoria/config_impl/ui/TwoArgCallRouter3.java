/*
 * Forwards a two-argument call to a static function chosen by the constructor's selector, with the
 * stored target placed first. Selector 0 renders color-label settings from a Composer and an
 * Integer. Every other value passes a player view and a MotionEvent to the tapping speed-mode
 * handler.
 */
package com.fennoria.config_impl.ui;

import android.view.MotionEvent;

import androidx.compose.runtime.Composer;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.movieplayer.MyPlayerView;

import kq.p_2;

public final class TwoArgCallRouter3 implements p_2 {
    public final int selector;
    public final Object target;

    public TwoArgCallRouter3(Object receiver, int selector) {
        this.selector = selector;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                // Casts happen at call time, so a target of the wrong type fails here with
                // ClassCastException, not in the constructor.
                return ColorLabelSettingsFragment.renderColorLabelSettings((ColorLabelSettingsFragment) target, (Composer) first, (Integer) second);
            default:
                return MoviePlayerActivity.enableTappingSpeedMode((MoviePlayerActivity) target, (MyPlayerView) first, (MotionEvent) second);
        }
    }
}
