/*
 * Wraps one captured object and an index so that a single Function0 class can stand in for nine
 * different no-argument lambdas. invoke switches on the index, casts the target to the type that
 * lambda expects, and returns whatever the static helper returns.
 */
package com.fennoria.common;

import com.fennoria.core_compose.account_list.AccountListItem;
import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker$jsonLoader$1;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mky_conversation.repository.OneNoteMisskeyDataStore2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Conversation;

// Shared no-argument function that forwards to one of several lambdas chosen by index.
public final class DispatchFunction0 implements Function0 {
    /**
     * Chooses the branch in invoke. Values 0 through 7 pick a specific helper, and every other
     * value (8, a negative number, or anything larger) falls to the default branch.
     */
    public final int index;
    /**
     * The single captured value handed to the chosen helper. Its runtime type must match the cast
     * for that index, for example a String for index 1, or invoke throws ClassCastException.
     */
    public final Object target;

    public DispatchFunction0(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return KmpViewModel.redrawStatusText$lambda$1((KmpViewModel) this.target);
            case 1:
                return MediaUrlAsyncChecker$jsonLoader$1.describeLoadError$lambda$2((String) this.target);
            case 2:
                return BlueskySearchDelegate.getTabLogger$lambda$2((BlueskySearchDelegate) this.target);
            case 3:
                return OneNoteMisskeyDataStore2.startLogMessage$lambda$2((OneNoteMisskeyDataStore2) this.target);
            case 4:
                return ShowMkyUserLongClickMenuPresenter.scrollToTopAction$lambda$2((ShowMkyUserLongClickMenuPresenter) this.target);
            case 5:
                return MstTimelineScreenListenerImpl.longClickConversationLabel$lambda$2((Conversation) this.target);
            case 6:
                return CrossPostViewModel.ScreenListenerImpl.onToggleAccountSelectedLabel$lambda$2((AccountListItem) this.target);
            case 7:
                return MisskeyPublishScreenKt.onDismissMoreOptions$lambda$320((MisskeyPublishViewModel) this.target);
            // Runs the MastodonPublishViewModel helper for index 8 and for any index not matched
            // above.
            default:
                return MastodonPublishViewModel.createEventLogDataStore$lambda$20((MastodonPublishViewModel) this.target);
        }
    }
}
