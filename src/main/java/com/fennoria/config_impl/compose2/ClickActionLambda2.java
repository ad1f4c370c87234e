/*
 * Holds three captured objects and a kind code, and on invoke(), which takes no arguments,
 * forwards all three to one of two static helpers after casting them for that branch. Kind 0
 * selects the manage-subscription click handler and every other kind selects the user-timeline
 * handler.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import a3.g4_2;

import i1.r1_2;

import iw.b_2;

import kq.a_2;

public final class ClickActionLambda2 implements a_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Cast to g4_2 for kind 0 but to MkyTimelineViewModel for every other kind, so the constructor
     * arguments must match the kind chosen.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickActionLambda2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IosSubscriptionSettingsScreenWrapperKt.onManageSubscriptionClick((g4_2) this.first, (r1_2) this.second, (r1_2) this.third);
            default:
                return MkyNoteTapMenuPresenterKt.runShowUserTimeline((MkyTimelineViewModel) this.first, (b_2) this.second, (a_2) this.third);
        }
    }
}
