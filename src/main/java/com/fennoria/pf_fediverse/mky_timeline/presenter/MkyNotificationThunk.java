/*
 * Zero-argument invoke with two bodies, each fixed by its constructor. The first constructor sets
 * id 0 and captures a MkyTimelineViewModel, a callback, an x_2 and a SimpleJsonViewerPresenter for
 * onShowJsonSelected. The second sets id 1 and captures a String, an MstTimelineViewModel and two
 * callbacks for onHashtagMenuAction. The untyped slots are cast back to those types when invoke
 * runs.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;

import fw.x_2;

public final class MkyNotificationThunk implements kq.a_2 {
    public final int $id;
    public final kq.a_2 $cb;
    public final Object $captured0;
    public final Object $captured1;
    public final Object $captured2;

    public MkyNotificationThunk(MkyTimelineViewModel mkyTimelineViewModel, kq.a_2 noArgFunction, x_2 mkyNotification, SimpleJsonViewerPresenter simpleJsonViewerPresenter) {
        this.$id = 0;
        this.$captured0 = mkyTimelineViewModel;
        this.$cb = noArgFunction;
        this.$captured1 = mkyNotification;
        this.$captured2 = simpleJsonViewerPresenter;
    }

    public MkyNotificationThunk(String str, MstTimelineViewModel mstTimelineViewModel, kq.a_2 noArgFunction, kq.a_2 noArgFunction2) {
        this.$id = 1;
        this.$captured0 = str;
        this.$captured1 = mstTimelineViewModel;
        this.$cb = noArgFunction;
        // The second callback goes into $captured2 rather than $cb and is cast back to kq.a_2 when
        // the hashtag branch runs.
        this.$captured2 = noArgFunction2;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyNotificationLongClickMenuPresenterKt.onShowJsonSelected((MkyTimelineViewModel) this.$captured0, this.$cb, (x_2) this.$captured1, (SimpleJsonViewerPresenter) this.$captured2);
            default:
                // The constructors only ever set 0 or 1, so in practice only the second
                // constructor leads here.
                return MstHashtagSubMenuPresenterKt.onHashtagMenuAction((String) this.$captured0, (MstTimelineViewModel) this.$captured1, this.$cb, (kq.a_2) this.$captured2);
        }
    }
}
