/*
 * Adapts a two-argument call to one of two static calls on the stored target, chosen by the
 * selector set at construction.
 */
package com.fennoria.config_impl.ui;

import android.view.MotionEvent;

import androidx.compose.runtime.Composer;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.movieplayer.MyPlayerView;

import kq.p_2;

public final class TwoArgCallRouter2 implements p_2 {
    public final Object target;
    public final int selector;

    /**
     * Parameters arrive as (target, selector). Any selector other than 0, such as 1 or -5, routes
     * to the double-tap seek handler, so the target must then be a MoviePlayerActivity.
     */
    public TwoArgCallRouter2(Object receiver, int type) {
        this.selector = type;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (selector) {
            case 0:
                return ColorLabelSettingsFragment.renderThemedColorLabelSettings((ColorLabelSettingsFragment) target, (Composer) arg1, (Integer) arg2);
            default:
                return MoviePlayerActivity.onDoubleTapSeek((MoviePlayerActivity) target, (MyPlayerView) arg1, (MotionEvent) arg2);
        }
    }
}
