/*
 * Holds three untyped arguments and an index. On invoke it passes the arguments to one of two
 * static methods, casting each to the type that method expects. Index 0 selects the
 * ShowTrafficInfoPresenter method, and every other index selects the BsUserSubMenuPresenterKt
 * method.
 */
package com.fennoria.android_main.presenter;

import android.text.SpannableStringBuilder;

import com.fennoria.android_core.traffic_stats.UrlTraffic;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenterKt;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Calls one of two three-argument functions, chosen by index, with the captured arguments.
 */
public final class MultiArgStaticDispatcher implements NoArgFunction {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int index;

    public MultiArgStaticDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ShowTrafficInfoPresenter.showDetailIfDebugMode$lambda$53((ShowTrafficInfoPresenter) this.arg1, (SpannableStringBuilder) this.arg2, (UrlTraffic) this.arg3);
            default: {
                // The default branch reorders the captured values: arg1 is the profile and goes
                // second, while arg2 is the view model and goes first. A wrong type shows up as a
                // ClassCastException only when invoke runs.
                ActorDefsProfileViewBasic profile = (ActorDefsProfileViewBasic) this.arg1;
                return BsUserSubMenuPresenterKt.showUserActionSheetDialog$lambda$66((BsTimelineViewModel) this.arg2, profile, (NoArgFunction) this.arg3);
            }
        }
    }
}
