/*
 * Holds one value and, when invoked, casts it and forwards it to one of twelve static handlers
 * selected by lambdaId, returning the handler's result as is. The class does no work of its own
 * beyond the cast and the call. Since value is typed as Object, the id given at construction
 * decides which type value must have. A wrong pairing fails only at invoke time with
 * ClassCastException.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.core_fediverse.usecase.FediverseRefreshAccessTokenPresenter;
import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;
import com.fennoria.login_fediverse.misskey.MisskeyOAuthContext;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasScreenKt;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ui.DraftListDialogKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.downloader.EditFileDownloader2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class EffectDispatcher implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object value;

    public EffectDispatcher(Object value, int lambdaId) {
        this.lambdaId = lambdaId;
        this.value = value;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // Effect is a nested type of AndroidAccountManagerViewModel, which is named
                // without an import because it sits in this same package.
                return AndroidAccountManagerDialogFragment.fromEffect((AndroidAccountManagerViewModel.Effect) this.value);
            case 1:
                return FediverseRefreshAccessTokenPresenter.runOnPresenter((FediverseRefreshAccessTokenPresenter) this.value);
            case 2:
                return MisskeyLoginOAuthContextRepository.fromContext((MisskeyOAuthContext) this.value);
            case 3:
                return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter.fromPost((FeedDefsFeedViewPost) this.value);
            case 4:
                return MkyAntennasScreenKt.onViewModelEvent((MkyAntennasViewModel) this.value);
            // Only the OnLongClickEmojiReaction subtype of MkyTimelineViewModel.Effect passes this
            // cast; any other effect value throws.
            case 5:
                return MkyTimelineFragment2.fromEmojiReaction((MkyTimelineViewModel.Effect.OnLongClickEmojiReaction) this.value);
            case 6:
                return MstProfileScreenKt.onViewModelEvent((MstProfileViewModel) this.value);
            case 7:
                return MstTimelineViewModel.runOnViewModel((MstTimelineViewModel) this.value);
            case 8:
                return BlueskyPublishScreenKt.onViewModelEvent((BlueskyPublishViewModel) this.value);
            // The handler receives the MutableState object itself rather than its current value,
            // so it can read or write the state.
            case 9:
                return DraftListDialogKt.onStateChange((MutableState) this.value);
            case 10:
                return MisskeyPublishViewModel.fromList((List) this.value);
            // Id 11 and every unmatched id, negatives included, fall here, and value must be a
            // String for EditFileDownloader2.fromText.
            default:
                return EditFileDownloader2.fromText((String) this.value);
        }
    }
}
