/*
 * Routes a (Composer, Integer) call to one of two fragment content functions chosen by selector.
 * Unlike the other two-argument routers, it stores its target typed as a Fragment.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;
import androidx.fragment.app.Fragment;

import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import kq.p_2;

public final class TwoArgFragmentRouter implements p_2 {
    public final int selector;
    public final Fragment fragment;

    public TwoArgFragmentRouter(Fragment fragment, int index) {
        this.selector = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                // The Fragment is downcast per selector. Selector 0 needs a
                // TimelineDisplaySettingsFragment and any other value needs a
                // NavigationDrawerComposeFragment, or a ClassCastException is thrown at call time.
                return TimelineDisplaySettingsFragment.renderDisplayScreen((TimelineDisplaySettingsFragment) fragment, (Composer) first, (Integer) second);
            default:
                return NavigationDrawerComposeFragment.composeContent$lambda$0((NavigationDrawerComposeFragment) fragment, (Composer) first, (Integer) second);
        }
    }
}
