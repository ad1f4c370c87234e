/*
 * Zero-argument menu action holding three untyped values and a callback, dispatching on the id
 * fixed at construction. Id 0 confirms a follow or unfollow through
 * MkyFollowUnfollowPresenter2.onFollowUnfollowConfirmed, using a PagerFragmentViewModel, the
 * dialog state and the presenter. Any other id runs MkyNoteTapMenuPresenterKt.runRemoveFavorite
 * with a MyLogger, a MkyTimelineViewModel and a v_2. The callback f$3 is forwarded last in both
 * cases.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.pf_api.PagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import fw.v_2;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

public final class MkyFollowUnfollowMenuAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Function0 f$3;

    /**
     * The id is the last parameter although it is stored first; callers must supply values in the
     * order and types the intended branch casts to.
     */
    public /* synthetic */ MkyFollowUnfollowMenuAction(Object obj, Object obj2, Object obj3, Function0 callback, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyFollowUnfollowPresenter2.onFollowUnfollowConfirmed((PagerFragmentViewModel) this.f$0, (MkyFollowUnfollowDialogState) this.f$1, (MkyFollowUnfollowPresenter2) this.f$2, this.f$3);
            default:
                return MkyNoteTapMenuPresenterKt.runRemoveFavorite((MyLogger) this.f$0, (MkyTimelineViewModel) this.f$1, (v_2) this.f$2, this.f$3);
        }
    }
}
