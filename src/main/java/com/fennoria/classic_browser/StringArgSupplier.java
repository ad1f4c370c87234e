/*
 * Holds one string and, when invoked, passes it to one of four static methods in different
 * modules, chosen by an index fixed at construction and returned unchanged.
 */
package com.fennoria.classic_browser;

import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker$jsonLoader$1;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyUserDelegate;

public final class StringArgSupplier implements kq.a_2 {
    public final String $argument;
    /**
     * Values 0 to 2 pick a named case; any other value, negatives included, reaches the default
     * branch.
     */
    public final int $switch_field;

    public StringArgSupplier(String str, int index) {
        this.$switch_field = index;
        this.$argument = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch_field) {
            case 0:
                return ClassicBrowserActivity.MyWebViewClient.describeResourceLoad$lambda$1(this.$argument);
            case 1:
                return MediaUrlAsyncChecker$jsonLoader$1.describeCacheHit$lambda$0(this.$argument);
            case 2:
                return BlueskySearchDelegate.buildSearchLog$lambda$12(this.$argument);
            default:
                return MkyUserDelegate.formatNextUntilId$lambda$42(this.$argument);
        }
    }
}
