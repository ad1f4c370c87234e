/*
 * Turns two captured objects into a no-argument function whose kind picks the target:
 * SimpleJsonViewerPresenter.f for 0, RenderMkyNotificationKt.e for 1 and MstTimelineViewModel.m0
 * for any other value. Kind 0 and the default both pass an owner object followed by a Function0.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import fw.x_2;

import kotlin.jvm.functions.Function0;

public final class NotificationTimelineViewModelLambda implements Function0 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    public NotificationTimelineViewModelLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SimpleJsonViewerPresenter.f((SimpleJsonViewerPresenter) this.first, (Function0) this.second);
            case 1:
                // The order is swapped for kind 1: first holds the x_2, yet it goes as the second
                // argument, after the listener held in second.
                x_2 mkyNotification = (x_2) this.first;
                return RenderMkyNotificationKt.e((MkyTimelineScreenListener) this.second, mkyNotification);
            default:
                return MstTimelineViewModel.m0((MstTimelineViewModel) this.first, (Function0) this.second);
        }
    }
}
