/*
 * Holds a target object and an integer kind, and invoke() uses kind to pick one of eight static
 * methods. It casts target to that method's parameter type and returns the result unchanged. The
 * pair must match: a target of the wrong class for its kind fails with ClassCastException when
 * invoke() runs, not when the dispatcher is built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.android_core.traffic_stats.MyTrafficInterceptor;
import com.fennoria.core_compose.AppTitleToolbarKt;
import com.fennoria.domain.SharePattern;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCopySelectionDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate_androidKt;

public final class MiscActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public MiscActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return ShowTrafficInfoPresenter.clearTrafficInterceptor((MyTrafficInterceptor) this.target);
            // Here the target is itself a kq.a_2, so this dispatcher wraps one callback inside
            // another and hands it to AppTitleToolbarKt.runCallback.
            case 1: return AppTitleToolbarKt.runCallback((kq.a_2) this.target);
            case 2: return ReplyTabUpdater.getEventLogDataStoreScope((ReplyTabUpdater) this.target);
            case 3: return MstTimelineViewModel.getCardLongClickMenuPresenter4((MstTimelineViewModel) this.target);
            case 4: return MstCopySelectionDialogPresenter.dismissDialogAction((MstCopySelectionDialogPresenter) this.target);
            case 5: return MstTootTapMenuPresenterKt.sharePatternSelectedLabel((SharePattern) this.target);
            case 6: return BlueskyPublishScreenKt.publishScreenAction((BlueskyPublishViewModel) this.target);
            // Kinds 7 and above, and negative kinds, all reach this branch, which expects target
            // to be a String.
            default: return MisskeyPublishDelegate_androidKt.describeDescription((String) this.target);
        }
    }
}
