/*
 * Wraps a string and a selector so that a later no-argument call can turn that string into a
 * result from one of three static helpers. The selector is fixed at construction and read on each
 * call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import functions.NoArgFunction;

// kind に応じて文字列を渡す呼び出し先を切り替える
public final class CardMenuHashtagInvoker implements NoArgFunction {
    public final int kind;
    public final String value;

    public CardMenuHashtagInvoker(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1, including negative values, falls through to the
        // recent-hashtag helper.
        switch (kind) {
            case 0:
                return MkyCardLongClickMenuPresenterKt.openInBrowserLabel(value);
            case 1:
                return MstTimelineCoordinator.messageOf(value);
            default:
                return RecentHashtagsRepository.messageOf(value);
        }
    }
}
