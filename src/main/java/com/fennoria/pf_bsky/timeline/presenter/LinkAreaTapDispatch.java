/*
 * Captures three untyped arguments and a selector, and on invoke casts them to the parameter types
 * of one of two static calls and returns that call's result. Kind 0 goes to
 * ShowBsLinkAreaLongClickMenuPresenter.openUrlInBrowser, and every other kind goes to
 * MkyTrendTapMenuKt.invokeTrendAndDismiss.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mky_trend.compose.MkyTrendTapMenuKt;
import com.fennoria.ui_core.FennoRiaInterface;

import trend.TrendItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred call of one of two static tap/long-click actions; 'kind' selects which one.
 */
public final class LinkAreaTapDispatch implements Function0 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * The selector comes last here, after the three arguments, and nothing checks the argument
     * types until invoke runs.
     */
    public LinkAreaTapDispatch(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // Casts happen only in the chosen branch, so a mismatched argument surfaces as
        // ClassCastException at invoke time. For example, kind 5 takes the default branch and
        // needs a Function1, a TrendItem and a Function0.
        switch (kind) {
            case 0:
                return ShowBsLinkAreaLongClickMenuPresenter.openUrlInBrowser(
                        (FennoRiaInterface) arg0, (String) arg1, (ShowBsLinkAreaLongClickMenuPresenter) arg2);
            default:
                return MkyTrendTapMenuKt.invokeTrendAndDismiss(
                        (Function1) arg0, (TrendItem) arg1, (Function0) arg2);
        }
    }
}
