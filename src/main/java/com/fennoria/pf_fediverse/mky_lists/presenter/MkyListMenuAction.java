/*
 * Zero-argument menu action that stores two untyped values and a callback, and casts them when
 * invoked according to the id given at construction. With id 0 they are treated as a
 * MkyListsViewModel and a w_2 for MkyListLongClickMenuPresenterKt.onListClickAction. Any other id
 * treats them as a MyLogger and a MkyTimelineViewModel for
 * MkyNoteLongClickMenuPresenterKt.scrollToTopAction. The callback is passed unchanged as the last
 * argument either way.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;

import fw.w_2;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

public final class MkyListMenuAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Function0 f$2;

    /**
     * The stored values must match the types the chosen id expects, since the casts happen only
     * inside invoke, where a mismatch throws ClassCastException.
     */
    public /* synthetic */ MkyListMenuAction(Object obj, Object obj2, Function0 callback, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyListLongClickMenuPresenterKt.onListClickAction((MkyListsViewModel) this.f$0, (w_2) this.f$1, this.f$2);
            default:
                return MkyNoteLongClickMenuPresenterKt.scrollToTopAction((MyLogger) this.f$0, (MkyTimelineViewModel) this.f$1, this.f$2);
        }
    }
}
