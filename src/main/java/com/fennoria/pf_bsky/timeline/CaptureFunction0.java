/*
 * Wraps one deferred call as a no-argument kq.a_2. The constructor stores three captured objects
 * and a selector; invoke casts the captured objects to the types the selector's case expects,
 * forwards them to a static function and returns that function's result unchanged.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyBodyAreaKt;

import f2.d_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import y3.l_2;

public final class CaptureFunction0 implements kq.a_2 {
    public final int selector;
    public final Object _this;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Callers pass the captured values first and the selector last; any selector other than 0 or 1
     * takes the default branch, which needs a kq.p_2, a d_2 and an l_2.
     */
    public CaptureFunction0(Object obj, Object obj2, Object obj3, int selector) {
        this.selector = selector;
        this._this = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BsTimelineFragment.saveVideoWithCheckAction((BsTimelineFragment) this._this, (FeedDefsFeedViewPost) this.firstArg, (String) this.secondArg);
            case 1:
                return BsStatusTapMenuPresenterKt.deletePostAction((BsTimelineViewModel) this._this, (FeedDefsFeedViewPost) this.firstArg, (kq.a_2) this.secondArg);
            default:
                return MkyBodyAreaKt.invokeInlineContent((kq.p_2) this._this, (d_2) this.firstArg, (l_2) this.secondArg);
        }
    }
}
