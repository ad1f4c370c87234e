/*
 * Packs nine zero-argument actions into one Function0. The constructor fixes a target object and a
 * branch number. Each invoke casts the target to the type that branch expects, passes it to one
 * static method and returns that method's result. The branch never changes after construction, so
 * an instance always runs the same action. Any branch other than 0 through 7 falls to the last
 * case, so an out-of-range number is not rejected; it runs the event-log dismissal.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.android_main.event_log.ShowEventLogComposePresenter;
import com.fennoria.domain.Deck;
import com.fennoria.periodic_job_impl.TabAutoUpdaterDelegate;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.presenter.MuteUserPresenter2;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;
import com.fennoria.ui_core.DeckFactory;

import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    public final int branch;
    /**
     * The target's type is not checked at construction. A mismatched object fails with
     * ClassCastException only when invoke reaches its branch's cast.
     */
    public final Object target;

    public ActionDispatcher(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // For example, branch 6 with a String target passes that string to
        // MisskeyPublishWorker.sourceStatusMessage, while branch 9 or -1 lands in the default
        // case.
        switch (branch) {
            case 0: {
                return FediverseListDataMuteChecker.mkyMuteCheckerFactory((FediverseListDataMuteChecker) target);
            }
            case 1: {
                return TabAutoUpdaterDelegate.periodicJobFunctionProviderFactory((TabAutoUpdaterDelegate) target);
            }
            case 2: {
                return BsTimelineScreenListenerImpl.createZoomingDelegate((BsTimelineScreenListenerImpl) target);
            }
            case 3: {
                return MuteUserPresenter2.dismissMuteDialog((MuteUserPresenter2) target);
            }
            case 4: {
                // Branch 4 treats the target itself as a Function0 and hands it on, so the stored
                // object is another callback rather than an owner.
                return MkyQuoteAreaKt.invokeRunnable((Function0) target);
            }
            case 5: {
                return MstUserClickMenuPresenter.onDismissDialog((MstUserClickMenuPresenter) target);
            }
            case 6: {
                return MisskeyPublishWorker.sourceStatusMessage((String) target);
            }
            case 7: {
                return DeckFactory.describeTortaFenFilter((Deck) target);
            }
            default: {
                return ShowEventLogComposePresenter.dismissComposeView((ShowEventLogComposePresenter) target);
            }
        }
    }
}
