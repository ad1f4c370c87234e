/*
 * Pairs an InjectableComponent receiver with a case number so that one Function1 object can
 * forward its single argument to one of three static callbacks. The constructor fixes the receiver
 * and caseId, while the argument arrives with each invoke call and is cast per case.
 */
package com.fennoria.android_core.util;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_bsky.model.ThreadgateValue;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import inject.InjectableComponent;

/** Passes the captured receiver and the given argument to one of several callbacks, chosen by caseId. */
public final class ObjectArgSwitchInvoker implements Function1 {
    public final int caseId;
    /**
     * Declared as InjectableComponent but downcast in each case, so the caller must supply the
     * receiver class that matches caseId.
     */
    public final InjectableComponent receiver;

    public ObjectArgSwitchInvoker(InjectableComponent receiver, int caseId) {
        this.caseId = caseId;
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object arg) {
        switch (caseId) {
            case 0: return AndroidAccountLoader.showLoaderMessage((AndroidAccountLoader) receiver, (String) arg);
            case 1:
                return BlueskyPublishViewModel.showThreadgateSelectDialog2((BlueskyPublishViewModel) receiver, (ThreadgateValue) arg);
            // Every caseId other than 0 and 1 lands here, and the argument is expected to be Unit.
            default:
                return NavigationDrawerComposeFragment.onUnreadCountTabListUpdate((NavigationDrawerComposeFragment) receiver, (Unit) arg);
        }
    }
}
