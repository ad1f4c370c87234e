/*
 * Wraps one of nine static calls from timeline, publishing and account code in the no-argument
 * Kotlin function interface. The constructor fixes both the argument and the case number, and
 * every invoke call runs the chosen call again with the same argument and returns its result
 * unchanged.
 */
package com.fennoria.core_fediverse.usecase;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationLoader2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.PublishViewModelDelegate;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.ui.DraftListDialogKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Supplier that passes its captured argument to the call chosen by index.
public final class ArgumentDispatchInvoker implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 7 pick specific calls, and any other value,
     * including negative ones, falls through to the account case.
     */
    public final int index;
    /**
     * Passed unchanged to the selected call and cast there to the type that call expects. If this
     * argument does not match the index, the failure is a ClassCastException at invoke time, not
     * at construction.
     */
    public final Object arg;

    public ArgumentDispatchInvoker(Object arg, int index) {
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return AutoLoadMastodonAnnouncementsUseCase.loggerOf((AutoLoadMastodonAnnouncementsUseCase) arg);
            case 1:
                return BsTimelineScreenKt.invokeListener((BsTimelineScreenListener) arg);
            case 2:
                return MkyTimelineFragment2.describeShowSearchActivity((MkyTimelineViewModel.Effect.ShowSearchActivity) arg);
            case 3:
                return MkyConversationLoader2.describeStatusList((ArrayList) arg);
            case 4:
                return MstTimelineViewModel.doLoadWithDirectionLabel((MstTimelineViewModel) arg);
            case 5:
                // Cases 5 and 6 cast to raw Kotlin function types, so only the arity is checked,
                // not the parameter or return types.
                return PublishViewModelDelegate.invokeCallback((Function0) arg);
            case 6:
                return DraftListDialogKt.selectPostHistoryOnly((Function1) arg);
            case 7:
                return MisskeyPublishViewModel.selectVideoMediaLogMessage((AttachedMedia) arg);
            default:
                return MastodonPublishDelegate.accountDescription((TPAccount) arg);
        }
    }
}
