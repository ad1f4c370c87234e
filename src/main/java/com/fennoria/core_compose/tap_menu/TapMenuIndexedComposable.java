/*
 * Composable body with three branches picked by switchIndex, each passing the captured target with
 * the caller's Composer and changed flags. Index 0 treats target as the click action of the
 * edit-menu button. Index 1 treats it as the movie player activity whose overlay is composed. Any
 * other index treats it as a pager fragment drawing its themed screen.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_core.LazyColumnPagerFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuIndexedComposable implements Function2 {

    public final int switchIndex;
    public final Object target;

    public TapMenuIndexedComposable(final Object target, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.editMenuFlatButton((Function0) this.target, (Composer) o, (Integer) o2);
            }
            case 1: {
                return MoviePlayerActivity.composeOverlayScreen((MoviePlayerActivity) this.target, (Composer) o, (Integer) o2);
            }
            default: {
                return LazyColumnPagerFragment.renderThemedScreen((LazyColumnPagerFragment) this.target, (Composer) o, (Integer) o2);
            }
        }
    }
}
