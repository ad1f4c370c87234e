/*
 * Routes a Composer call to one of three composable bodies picked by kind, passing the stored
 * target, the Composer and the int value of the second argument.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import functions.Function2;
import functions.NoArgFunction;

public final class ComposeActionDispatcher
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public ComposeActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 drops out of its empty case to the call after the switch, and kind 1 reaches
        // MoviePlayerActivity. Any other value, such as 2 or -1, takes the default branch. The
        // target must fit that branch's cast.
        switch (this.kind) {
            default: {
                return MstTootLongClickMenuPresenterKt.longClickFooterRow$lambda$2((NoArgFunction)this.target, (Composer)first, ((Number)second).intValue());
            }
            case 1: {
                return MoviePlayerActivity.composeThemeContent$lambda$0((MoviePlayerActivity)this.target, (Composer)first, ((Number)second).intValue());
            }
            case 0: 
        }
        return BottomToolbarConfigFragment.renderBottomToolbarSettings$lambda$0((BottomToolbarConfigFragment)this.target, (Composer)first, ((Number)second).intValue());
    }
}
