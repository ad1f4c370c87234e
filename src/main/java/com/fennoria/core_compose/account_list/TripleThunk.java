/*
 * Carries a callback and two further objects, which invoke routes by lambdaId to one of three
 * handlers. The three-argument constructor fixes lambdaId at 0, so
 * AccountListScreenKt.runCallbacks receives two callbacks and a MutableState. The four-argument
 * constructor takes any id, and 1 or any other value selects the Bluesky post menu action or
 * BsAddMainOtherMenuItemsCmpUseCase.onMenuItemClick.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.core.api.MainViewModel;
import com.fennoria.main_usecase_api.MainUseCaseProvider2;
import com.fennoria.pf_bsky.BsAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class TripleThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Function0 callback;
    public final Object arg1;
    public final Object arg2;

    /**
     * The second callback is kept in arg1, not in callback, which is why runCallbacks receives it
     * as its second parameter.
     */
    public TripleThunk(Function0 callback, Function0 otherCallback, MutableState state) {
        this.lambdaId = 0;
        this.callback = callback;
        this.arg1 = otherCallback;
        this.arg2 = state;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return AccountListScreenKt.runCallbacks(this.callback, (Function0) this.arg1, (MutableState) this.arg2);
            case 1:
                return BsStatusTapMenuPresenterKt.onPostMenuAction((BsTimelineViewModel) this.arg1, (FeedDefsFeedViewPost) this.arg2, this.callback);
            // arg1 must be a MainUseCaseProvider2 and arg2 a MainViewModel, with the callback
            // passed last.
            default:
                return BsAddMainOtherMenuItemsCmpUseCase.onMenuItemClick((MainUseCaseProvider2) this.arg1, (MainViewModel) this.arg2, this.callback);
        }
    }

    /**
     * Nothing stops 0 being passed here, which would route through runCallbacks and require arg1
     * to be a Function0 and arg2 a MutableState.
     */
    public TripleThunk(Object arg1, Object arg2, Function0 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.callback = callback;
    }
}
