/*
 * Pairs a captured object with a variant code. The two-argument invoke casts the captured object
 * and both arguments to the types its branch needs, then delegates to a static function.
 */
package com.fennoria.config_impl.compose2;

import android.view.MotionEvent;

import androidx.compose.runtime.Composer;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.movieplayer.MyPlayerView;

import kq.p_2;

public final class BinaryPlayerThunk implements p_2 {
    public final int variant;
    public final Object captured;

    public BinaryPlayerThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Variant 0 treats p1 as a Composer and p2 as an Integer. Any other value treats them as a
        // MyPlayerView and a MotionEvent, so callers must pass arguments of the matching kind.
        switch (this.variant) {
            case 0: {
                return ThemeConfigScreenKt.resetThemeOnLayout((kq.a_2) this.captured, (Composer) p1, (Integer) p2);
            }
            default: {
                return MoviePlayerActivity.disableTappingSpeedMode((MoviePlayerActivity) this.captured, (MyPlayerView) p1, (MotionEvent) p2);
            }
        }
    }
}
