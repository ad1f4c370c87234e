/*
 * Wraps one of four static calls as a zero-argument Kotlin function, choosing the call by kind and
 * passing the two stored objects as its arguments. The objects are held as Object and cast only
 * when invoke runs, so a mismatch between kind and argument types shows up as a ClassCastException
 * at call time, not at construction.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Notification;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Case 2 and the default branch pass second before first, so constructor order differs
        // from the callee's parameter order there; any kind below 0 or above 2 takes the default
        // call.
        switch (this.kind) {
            case 0:
                return BsFileRequestDelegate.describeFirstDataChange((ListData) this.first, (ListData) this.second);
            case 1:
                return MkyAddMainOtherMenuItemsAndroidUseCase.searchUserAction((FennoRiaInterface)this.first, (AccountIdWIN) this.second);
            case 2:
                return RenderNotificationKt.handleNotification((MstTimelineScreenListener) this.second, (Notification) this.first);
            default:
                return MastodonPublishViewModel.onSelectImagesResult((ArrayList) this.second, (List) this.first);
        }
    }
}
