/*
 * Two-way switch implementing a two-argument Kotlin function. Selector 0 sends the captured
 * target, a Composer and an Integer to subscriptionScreenContent. Every other selector sends them
 * to reactionUsersFooter, with target cast to Function0.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSubDispatcher implements Function2 {

    public final Object target;
    public final int selector;

    public ComposableSubDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    // selector picks which lambda body runs; target is the value it captured
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (selector) {
            case 0:
                return SubscriptionSettingsFragment.subscriptionScreenContent((SubscriptionSettingsFragment) target, (Composer) p0, (Integer) p1);
            default:
                return MstEmojiReactionMenuPresenter2Kt.reactionUsersFooter((Function0) target, (Composer) p0, (Integer) p1);
        }
    }
}
