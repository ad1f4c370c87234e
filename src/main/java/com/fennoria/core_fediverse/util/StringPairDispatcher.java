/*
 * Holds up to two stored objects and a branch number. On invoke it passes them to one of three
 * static methods, first casting each object to the types that branch needs.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_fediverse.mky_notifications.ShowMkyNotificationLongClickMenuPresenter;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import misskey4j.entity.Notification;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringPairDispatcher implements Function0 {
    public final int branch;
    public final Object target;
    public final Object secondary;

    /**
     * This constructor always selects branch 2, so callers building the cross-post action pass no
     * number. Its parameters put the Function1 first and the String second.
     */
    public StringPairDispatcher(Function1 secondary, String target) {
        this.branch = 2;
        this.secondary = secondary;
        this.target = target;
    }

    /**
     * Accepts any branch. A number other than 0 or 1 also runs the cross-post case, which then
     * needs target to be a String and secondary to be a Function1.
     */
    public StringPairDispatcher(int branch, Object target, Object secondary) {
        this.branch = branch;
        this.target = target;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                return MastodonAccountLoader.describeLookup((String) target, (String) secondary);
            }
            case 1: {
                return ShowMkyNotificationLongClickMenuPresenter.debugMenuAction((ShowMkyNotificationLongClickMenuPresenter) target, (Notification) secondary);
            }
            default: {
                Function1 onDismiss = (Function1) secondary;
                return CrossPostPublishContentKt.invokeWithMessage((String) target, onDismiss);
            }
        }
    }
}
