/*
 * Packages one of three static screen actions as a zero-argument function. Kind chooses the call,
 * and the two stored objects are cast to that call's parameter types only when invoke runs.
 */
package com.fennoria.pf_bsky.timeline;

import android.net.Uri;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenActionInvoker implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScreenActionInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 reaches the header-click call, which takes second before
        // first; a wrong pairing of kind and objects fails with a ClassCastException only on
        // invoke.
        switch (this.kind) {
            case 0:
                return BsTimelineScreenKt.invokeListenerWithListData((BsTimelineScreenListener) this.first, (ListData) this.second);
            case 1:
                return MkyTimelineFragment2.describeOpenMisskeyFlavorUrlNote((Uri) this.first, (String) this.second);
            default:
                return MstProfileScreenKt.onHeaderClick((String) this.second, (Function1) this.first);
        }
    }
}
