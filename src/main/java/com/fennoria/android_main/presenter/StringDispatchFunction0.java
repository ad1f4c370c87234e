/*
 * Binds a string at construction and passes it, when invoke() runs, to one of four static helpers
 * chosen by kind; the helper's result is returned unchanged.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter;

import kq.a_2;

// Shared lambda class: kind selects which body runs on the string argument.
public final class StringDispatchFunction0 implements a_2 {
    public final String argument;
    /**
     * Values 0 to 2 select their own helper; any other value, negatives included, falls to the
     * default branch.
     */
    public final int kind;

    public StringDispatchFunction0(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.argument;
        switch (i) {
            case 0:
                return OpenBrowserWithChromeCustomTabsDelegate.describeUrl(str);
            case 1:
                return MediaUrlAsyncChecker.wrapMp4Marker(str);
            case 2:
                return BlueskySearchDelegate.buildDelayedSearchUserCancelMessage(str);
            default:
                // The default branch is the only route to this helper, so any unexpected kind ends
                // up here.
                return UrlSubMenuPresenter.buildShowUrlContextMenuLogMessage(str);
        }
    }
}
