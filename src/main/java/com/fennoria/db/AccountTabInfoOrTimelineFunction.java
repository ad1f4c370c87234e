/*
 * Bundles two callbacks chosen by kind, with target holding the captured value. Kind 0 passes the
 * captured string and a ua.e_2 argument to AccountTabInfoQueries.bindStringArgument. Any other
 * kind forwards a clicked post to the captured BsTimelineViewModel.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class AccountTabInfoOrTimelineFunction implements Function1 {
    public final int kind;
    public final Object target;
    public AccountTabInfoOrTimelineFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return AccountTabInfoQueries.bindStringArgument((String) this.target, (ua.e_2) obj);
            default: return BsTimelineScreenKt.onPostClick((BsTimelineViewModel) this.target, (FeedDefsPostView) obj);
        }
    }
}
