/*
 * Adapts four static two-argument methods to Function1 by storing one argument and a selector at
 * construction. Each invoke passes the stored object and the call's argument to the method the
 * selector picks, and returns that method's result.
 */
package com.fennoria.ads;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.config_impl.compose2.ThemeConfigViewModel2;
import com.fennoria.db.AccountTabInfoQueries;
import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import i1.r1_2;

import kotlin.jvm.functions.Function1;
import kq.u_2;

import ua.c_2;

public final class BoundCallFunction implements Function1 {
    public final int selector;
    public final Object captured;

    public BoundCallFunction(Object obj, int i) {
        this.selector = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0 to 2 pick fixed targets, and any other value, such as 3 or -1, reaches
        // onFeedSelected. Both objects are cast to the chosen target's parameter types only here,
        // so a captured object that does not match its selector throws ClassCastException on the
        // first invoke rather than at construction.
        switch (this.selector) {
            case 0:
                return AdFactoryAndroidImpl.onAdMobFailed((r1_2) this.captured, (String) obj);
            case 1:
                return ThemeConfigScreenKt.setCustomBg((ThemeConfigViewModel2) this.captured, (Boolean) obj);
            case 2:
                return AccountTabInfoQueries.mapAllByAccountId((u_2) this.captured, (c_2) obj);
            default:
                return BsTimelineScreenKt.onFeedSelected((BsTimelineViewModel) this.captured, (BsFeed) obj);
        }
    }
}
