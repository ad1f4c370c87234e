/*
 * Wraps a stored string in a Function0 so that one of two static methods can run with it later.
 * Branch 0 calls MastodonAccountLoader.describeFetchDone, and any other branch calls
 * SearchAroundPostsPresenter.foundPostIdLabel.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter;

import kotlin.jvm.functions.Function0;

public final class StringDispatcher implements Function0 {
    public final int branch;
    public final String text;

    public StringDispatcher(String text, int branch) {
        this.branch = branch;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                return MastodonAccountLoader.describeFetchDone(text);
            }
            default: {
                return SearchAroundPostsPresenter.foundPostIdLabel(text);
            }
        }
    }
}
