/*
 * Bundles one of three zero-argument actions into a Function0. Each action combines the two stored
 * objects through a static helper and returns whatever that helper gives. The branch number picks
 * the helper and fixes which types subject and context must hold, including that one branch needs
 * an ArrayList specifically.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.publish_mky.cmp.MisskeyDraftManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification;

// Shared callback class; caseIndex selects which action is run
public final class NotificationMenuAction implements Function0 {
    public NotificationMenuAction(int target, Object subject, Object tail) {
        caseIndex = target;

        this.subject = subject;
        this.context = tail;
    }


    public final int caseIndex;
    public final Object subject;
    public final Object context;

    @Override
    public Object invoke() {
        // 0 and 1 have their own branches; 2 or any other value runs the draft branch.
        switch (caseIndex) {
            case 0:
                NotificationListNotificationsNotification notification = (NotificationListNotificationsNotification) this.subject;
                ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.context;
                // The notification comes from subject and the user from context, in the same order
                // as the helper's parameters.
                return BsNotificationClickMenuPresenter2Kt.describeNotificationForLog(notification, user);
            case 1:
                List diff = (List) this.subject;
                ArrayList added = (ArrayList) this.context;
                // context must be an ArrayList, not just any List, and it is passed before
                // subject, the reverse of the field order.
                return LazyColumnDBLoaderDelegate.getReflectToTimelineLog(added, diff);
            default:
                String composeDraftBodyText = (String) this.subject;
                List usableDraftMediaList = (List) this.context;
                // subject must be a String and context a List; a null in either passes the cast
                // unchanged.
                return MisskeyDraftManager.describeDraftBody(composeDraftBodyText, usableDraftMediaList);
        }
    }
}
