/*
 * Holds one captured object and a kind code, and on invoke forwards the object to one of eleven
 * targets chosen by the code. These include settings navigation, timeline view model lookups, log
 * message builders and a server info menu. The default branch computes a value from an x0.x_2's
 * fields and does not delegate. Every argument is cast only at invoke time, so each kind must be
 * built with the matching type.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsCopySelectionDialogPresenter;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;

import iw.b_2;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class MainSettingsTimelineSupplier implements Function0 {
    public final int kind;
    /**
     * Any value other than 0 to 9 runs the default branch, which reads x0.x_2 fields.
     */
    public final Object arg;

    public MainSettingsTimelineSupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object obj = this.arg;
        switch (kind) {
            case 0:
                return MainSettingsScreenKt.openAdvancedSettings((MainSettingsListener) obj);
            case 1:
                return DesignConfigDialogPresenterKt.invokeOnUpdatedAction((Function0) obj);
            case 2:
                return BsTimelineViewModel.resolveNotificationClickMenuPresenter((BsTimelineViewModel) obj);
            case 3:
                return BsCopySelectionDialogPresenter.describePost((FeedDefsFeedViewPost) obj);
            case 4:
                return LazyColumnFragmentDelegate.getScrollSkipLog((LazyColumnFragmentDelegate) obj);
            case 5:
                // The cast target b_2 here is the imported iw.b_2.
                return MkyTimelineViewModel.enqueueRelationshipFetch2((b_2) obj);
            case 6:
                return MstTimelineCoordinator.describeShowQuotedPosts((MstTimelineViewModel.Effect.ShowQuotedPosts) obj);
            case 7:
                return ShowFediverseServerInfoPresenter.showMstServerInfo((ShowFediverseServerInfoPresenter) obj);
            case 8:
                return MastodonPublishScreenKt.columnAreaHeightLogMessage((i1.r1_2) obj);
            case 9:
                // A static method on Status that receives the status itself.
                return Status.b((Status) obj);
            default:
                // Falls back to a value computed from the current float, or the stored one when it is NaN
                x0.x_2 animState = (x0.x_2) obj;
                // A non-null value read from l is returned unchanged. The fallback below runs only
                // when l holds null.
                Object value = ((i1.h3_2) animState.l).getValue();
                if (value == null) {
                    // The float is read from j through c().
                    float fraction = ((i1.e3_2) animState.j).c();
                    boolean isNaN = Float.isNaN(fraction);
                    i1.r1_2 target = animState.g;
                    if (!isNaN) {
                        // For a real number, such as 0.5, the result is animState.c(0.5, 0.0F,
                        // value of g). The middle argument is 0.0F in every call from here.
                        value = animState.c(fraction, 0.0F, ((i1.h3_2) target).getValue());
                    } else {
                        // A NaN fraction skips c and returns g's value directly.
                        value = ((i1.h3_2) target).getValue();
                    }
                }
                return value;
        }
    }
}
