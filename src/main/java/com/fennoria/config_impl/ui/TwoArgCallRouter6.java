/*
 * Passes a Composer and an Integer, together with the stored target, to one of two composable
 * functions chosen by the selector fixed at construction. Selector 0 renders timeline display
 * settings; any other value renders the list-member profile header, whose target must be a b_2.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2Kt;

import iw.b_2;

import kq.p_2;

public final class TwoArgCallRouter6 implements p_2 {
    public final Object target;
    public final int selector;

    public TwoArgCallRouter6(Object value, int index) {
        this.selector = index;
        this.target = value;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                return TimelineDisplaySettingsFragment.renderDisplayContent((TimelineDisplaySettingsFragment) target, (Composer) first, (Integer) second);
            default:
                return MkyListMemberPresenter2Kt.MkyListMemberProfileHeader((b_2) target, (Composer) first, (Integer) second);
        }
    }
}
