/*
 * Defers one of fourteen computations until invoke is called: the constructor stores a key object
 * and an integer id, and invoke picks a target by id, casts the stored key to the type that target
 * expects and returns its result. Ids 0 to 12 each map to one provider, and every other id,
 * including negative ones, runs the search-state check. The key's runtime type must match what its
 * id expects, or the cast in invoke fails.
 */
package com.fennoria;

import com.fennoria.core.domain.RemoteMessage;
import com.fennoria.core_compose.HashtagListMenuPresenter;
import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.core_fediverse.listdata.MstConversationListData;
import com.fennoria.login_bluesky.BlueskyOAuthActivity;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;
import com.fennoria.publish_cross.CrossPostScreenKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import action.ActionContext;
import function.NoArgFunction;

import torvanix.api.entity.CredentialAccount;

import search.SearchState;

// Passes the captured object to the function selected by id.
public final class AvatarResultLogMessage implements NoArgFunction {
    /**
     * Selects the branch in invoke; it is fixed at construction, so one instance always runs the
     * same branch.
     */
    public final int $id;
    /**
     * The single argument handed to the chosen target; it is declared as Object, so its type is
     * only checked by the cast at call time.
     */
    public final Object $key1;

    public AvatarResultLogMessage(Object $key, int $id) {
        this.$id = $id;
        this.$key1 = $key;
    }

    /**
     * Returns whatever the selected target returns, boxed as Object; nothing is cached, so each
     * call runs the target again.
     */
    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return FennoRia.provideValueForEntry((RemoteMessage.RemoteMessageEntry) this.$key1);
            case 1:
                return HashtagListMenuPresenter.provideValueFor((HashtagListMenuPresenter) this.$key1);
            case 2:
                return EventLogScreenKt.provideValueFor((NoArgFunction) this.$key1);
            case 3:
                return MstConversationListData.provideValueFor((MstConversationListData) this.$key1);
            case 4:
                return BlueskyOAuthActivity.provideValueFor((BlueskyOAuthActivity) this.$key1);
            case 5:
                return LazyColumnDBLoaderDelegate.provideValueFor((LazyColumnDBLoaderDelegate) this.$key1);
            case 6:
                return MkyTimelineViewModel.provideValueFor((MkyTimelineViewModel) this.$key1);
            case 7:
                return MkyUserLongClickMenuPresenter.provideValueFor((MkyUserLongClickMenuPresenter) this.$key1);
            case 8:
                return MstTimelineFragment2.provideValueFor((MstTimelineFragment2) this.$key1);
            case 9:
                return MstProfileEditActivityViewModel.provideValueForAccount((CredentialAccount) this.$key1);
            case 10:
                return CrossPostScreenKt.provideValueFor((CrossPostViewModel) this.$key1);
            case 11:
                return MisskeyCrossPostDelegate.provideValueFor((ActionContext) this.$key1);
            case 12:
                return MastodonPublishScreenKt.provideValueFor((MastodonPublishViewModel) this.$key1);
            // Returns true when search is disabled or unavailable; the short-circuit means
            // isAvailable is not called when enabled is false. For example, enabled true with
            // isAvailable() false gives true.
            default:
                SearchState state = (SearchState) this.$key1;
                return !state.enabled || !state.isAvailable();
        }
    }
}
