/*
 * Captures a kind and two objects so that a one-argument invoke can complete one of three fixed
 * calls. In all three the argument goes in as the last parameter, after the captured objects.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.core.DeckParam;
import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.Deck;
import com.fennoria.pf_fediverse.mst_timeline.LaunchMstMainScreenPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBodyAreaKt;

import kq.l_2;

import wq.e0_2;

public final class DispatchingFunction implements l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 passes the string in second as the query for the search tab deck, and kind 1
        // passes first and second to the presenter call; every other kind, negatives included,
        // reaches the hashtag long-click handler.
        switch (this.kind) {
            case 0:
                return AddHomeTabUseCaseImpl.addTwSearchTabDeck((AddHomeTabUseCaseImpl) this.first, (String) this.second, (Deck) obj);
            case 1:
                return LaunchMstMainScreenPresenter.launchDeckNavigation((e0_2) this.first, (LaunchMstMainScreenPresenter) this.second, (DeckParam) obj);
            default:
                return MstBodyAreaKt.onHashtagLongClick((HapticFeedbackProvider) this.first, (l_2) this.second, (String) obj);
        }
    }
}
