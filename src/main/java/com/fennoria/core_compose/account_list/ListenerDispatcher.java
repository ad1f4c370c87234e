/*
 * Stores one target and, when invoked with no arguments, passes it to one of seven static handlers
 * chosen by lambdaId. Ids 0 to 5 match one case each, and every other id goes to
 * CrossPostEditTopAppBarKt.onListenerEvent. Each branch casts target first, so the id and the
 * target's type must agree or invoke throws ClassCastException. The handler's return value is
 * passed back unchanged.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.draft.DraftFileManager;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ListenerDispatcher implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object target;

    public ListenerDispatcher(Object target, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return AndroidAccountManagerDialogFragment.runOnFragment((AndroidAccountManagerDialogFragment) this.target);
            case 1:
                return BsTimelineScreenKt.onListenerEvent((BsTimelineScreenListener) this.target);
            case 2:
                return BsUserLongClickMenuPresenter.runOnPresenter((BsUserLongClickMenuPresenter) this.target);
            case 3:
                // Only the ShowMkyNotificationLongClickMenu subtype passes this cast, not any
                // other MkyTimelineViewModel.Effect.
                return MkyTimelineFragment2.fromNotificationMenu((MkyTimelineViewModel.Effect.ShowMkyNotificationLongClickMenu) this.target);
            case 4:
                return MstTimelineViewModel.updateOnViewModel((MstTimelineViewModel) this.target);
            case 5:
                // Requires an ArrayList specifically, so another List implementation fails the
                // cast.
                return DraftFileManager.fromList((ArrayList) this.target);
            default:
                return CrossPostEditTopAppBarKt.onListenerEvent((CrossPostViewModel.ScreenListener) this.target);
        }
    }
}
