/*
 * A zero-argument callable that carries two arguments and a callback. On invoke it calls
 * AccountSubMenuDialogKt.onAccountAction for lambdaId 0 and
 * BsStatusTapMenuPresenterKt.onPostMenuSelected for every other id.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class TapMenuThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object arg1;
    public final Object arg2;
    public final Function0 callback;

    public TapMenuThunk(Object arg1, Object arg2, Function0 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.callback = callback;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // Case 0 expects arg1 to be a Function1 and arg2 to be a TPAccount.
                return AccountSubMenuDialogKt.onAccountAction((Function1) this.arg1, (TPAccount) this.arg2, this.callback);
            default:
                // Here the roles change: arg1 must be the BsTimelineViewModel and arg2 the
                // FeedDefsFeedViewPost. In both branches the callback is passed last.
                return BsStatusTapMenuPresenterKt.onPostMenuSelected((BsTimelineViewModel) this.arg1, (FeedDefsFeedViewPost) this.arg2, this.callback);
        }
    }
}
