/*
 * Dispatches a two-argument call on a stored target to one of two static functions, chosen by
 * selector. Selector 0 binds preference content with a Composer and an Integer. Any other value
 * passes a Uri and a MediaLoadDataWithUri to update the media-load data of a MoviePlayerActivity.
 */
package com.fennoria.config_impl.ui;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.movieplayer.MoviePlayerViewModel;

import kq.p_2;

public final class TwoArgCallRouter5 implements p_2 {
    public final Object target;
    public final int selector;

    public TwoArgCallRouter5(Object value, int index) {
        this.selector = index;
        this.target = value;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                return ComposePreference.bindContent((ComposePreference) target, (Composer) first, (Integer) second);
            default:
                return MoviePlayerActivity.updateMediaLoadDataFromIntent((MoviePlayerActivity) target, (Uri) first, (MoviePlayerViewModel.MediaLoadDataWithUri) second);
        }
    }
}
