/*
 * Acts as a no-argument callback whose behaviour is fixed at construction by kind. Kinds 1 to 9
 * each cast target to the type that kind expects and return the result of one static lambda
 * helper. A target of the wrong type therefore fails with ClassCastException only when invoke
 * runs. Kind 0 and every kind above 9 are handled inline.
 */
package app.dispatch;

import app.dispatch.h_2;

import com.fennoria.FennoRia;
import com.fennoria.config_impl.compose.resources.TLTapExScreenKt;
import com.fennoria.core_compose.HashtagListMenuPresenter;
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification;

import wq.w0_2;

public final class SwitchedFunction0 implements Function0 {
    /**
     * Object the chosen branch works on; its required type depends on kind.
     */
    public final Object target;
    /**
     * Selects the switch branch; it never changes after construction.
     */
    public final int kind;

    public SwitchedFunction0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        switch (i) {
            // Kind 0 requires h_2.x() to return non-null, because getClass throws on null. It then
            // always returns the fixed value dr.b_2.b.
            case 0:
                {
                    ((h_2) target).x().getClass();
                    dr.c_2 dispatcher = w0_2.a;
                    return dr.b_2.b;
                }
            case 1:
                return FennoRia.startDelayedCoroutine((FennoRia) target);
            case 2:
                return TLTapExScreenKt.tapExScreenCallbackLambda((Function1) target);
            case 3:
                return HashtagListMenuPresenter.hashtagMenuLambda((HashtagListMenuPresenter) target);
            case 4:
                return MkyUserReactionListData.reactionListLambda((MkyUserReactionListData) target);
            case 5:
                return BsNotificationClickMenuPresenter2.notificationLambda((NotificationListNotificationsNotification) target);
            case 6:
                return LazyColumnDBLoaderDelegate.loaderLambda((LazyColumnDBLoaderDelegate) target);
            case 7:
                return MkyTimelineViewModel.timelineLambda((MkyTimelineViewModel) target);
            case 8:
                return MstMediaSubMenuPresenter.mediaMenuLambda((MstTimelineViewModel) target);
            case 9:
                return MastodonPublishScreenKt.publishScreenLambda((MastodonPublishViewModel) target);
            // Any kind outside 0 to 9 lands here, so an unexpected kind value silently behaves as
            // this branch.
            default:
                ik.i_2 navigator = (ik.i_2) target;
                // Unlike the other branches, a null target is allowed here: goBack is skipped and
                // Unit is still returned.
                if (navigator != null) navigator.goBack();
                return Unit.INSTANCE;
        }
    }
}
