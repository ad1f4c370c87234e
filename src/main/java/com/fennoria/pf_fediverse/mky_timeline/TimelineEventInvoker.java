/*
 * Turns a two-argument callback into a call that also uses two values captured at construction.
 * The kind tag decides which two static methods receive the captured pair and the invocation pair,
 * and which types all four are cast to.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.core.event.CmpEventBus;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenterKt;

import kq.p_2;

import torvanix.api.entity.Notification;

public final /* synthetic */ class TimelineEventInvoker implements p_2 {
    public final /* synthetic */ int kind;
    /**
     * Its meaning depends on kind: a MkyTimelineCoordinator for kind 0, a Notification otherwise.
     */
    public final /* synthetic */ Object firstArg;
    /**
     * A CmpEventBus for kind 0, a Theme otherwise.
     */
    public final /* synthetic */ Object secondArg;

    public /* synthetic */ TimelineEventInvoker(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 expects two Strings at invocation time. Any other kind expects a Composer and an
        // Integer, in that order.
        switch (this.kind) {
            case 0:
                return MkyTimelineCoordinator.showCardImageViewer((MkyTimelineCoordinator) this.firstArg, (CmpEventBus) this.secondArg, (String) obj, (String) obj2);
            default:
                return MstNotificationLongClickMenuPresenterKt.debugMenuTitleRow((Notification) this.firstArg, (Theme) this.secondArg, (Composer) obj, (Integer) obj2);
        }
    }
}
