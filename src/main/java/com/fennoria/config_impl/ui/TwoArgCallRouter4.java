/*
 * Routes a two-argument (Composer, Integer) call to one of two composable builders and passes the
 * stored target first. Selector 0 expects a MuteSettingsFragment target. Any other selector
 * expects a kq.a_2 target for the debug menu footer.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;

import kq.p_2;

public final class TwoArgCallRouter4 implements p_2 {
    public final int selector;
    public final Object target;

    public TwoArgCallRouter4(Object receiver, int index) {
        this.selector = index;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        switch (selector) {
            case 0:
                return MuteSettingsFragment.createContent((MuteSettingsFragment) target, (Composer) arg, (Integer) arg2);
            default:
                return MkyNoteLongClickMenuPresenterKt.debugMenuFooter((kq.a_2) target, (Composer) arg, (Integer) arg2);
        }
    }
}
