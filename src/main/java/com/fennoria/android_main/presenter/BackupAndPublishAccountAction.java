/*
 * Bundles eleven no-argument callbacks behind one class, each a single static call on one captured
 * object. invoke switches on the case number given at construction, casts the stored object to the
 * type that branch needs and returns whatever the static method returns, so the result type
 * differs by case. Cases 0 to 9 are listed; any other number reaches the default branch, which
 * treats the object as a Response.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_core.MediaUrlPresenterImpl;
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import functions.NoArgFunction;

import torvanix.api.entity.Conversation;

import work.socialhub.kbsky.api.entity.share.Response;

public final class BackupAndPublishAccountAction implements NoArgFunction {
    /**
     * Fixed at construction; every number outside 0 to 9 selects the Response branch.
     */
    public final int caseIndex;
    /**
     * The only captured value; if its class does not match the branch, the cast in invoke throws
     * ClassCastException.
     */
    public final Object first;

    /**
     * The object comes first and the case number second, the reverse of the two-object classes in
     * this package, which take the case number first.
     */
    public BackupAndPublishAccountAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ShowDebugMenuPresenter showDebugMenuPresenter = (ShowDebugMenuPresenter) this.first;
                return ShowDebugMenuPresenter.showDebugInfoAction(showDebugMenuPresenter);
            case 1:
                BackupSettingsViewModel backupSettingsViewModel = (BackupSettingsViewModel) this.first;
                return BackupSettingsScreenWrapperKt.onBackupClick(backupSettingsViewModel);
            case 2:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.first;
                return MoviePlayerActivity.onPlayerReady(moviePlayerActivity);
            case 3:
                MediaUrlPresenterImpl mediaUrlPresenterImpl = (MediaUrlPresenterImpl) this.first;
                return MediaUrlPresenterImpl.onMediaUrlAction(mediaUrlPresenterImpl);
            case 4:
                return MisskeyServerAnnouncementPresenter.onAnnouncementShown((MisskeyServerAnnouncementPresenter) this.first);
            case 5:
                // Cases 5 and 6 capture a data value (an effect object, a Conversation) rather
                // than a presenter, so the callback depends only on that value.
                MkyTimelineViewModel.Effect.OpenWithOtherMastodonAccount openWithOtherMastodonAccount = (MkyTimelineViewModel.Effect.OpenWithOtherMastodonAccount) this.first;
                return MkyTimelineCoordinator.openWithOtherMastodonAccount(openWithOtherMastodonAccount);
            case 6:
                return MstTimelineScreenListenerImpl.describeConversation((Conversation) this.first);
            case 7:
                LegacyBlueskyPublishActivity legacyBlueskyPublishActivity = (LegacyBlueskyPublishActivity) this.first;
                return LegacyBlueskyPublishActivity.onPublishConfirmed(legacyBlueskyPublishActivity);
            case 8:
                // Case 8 captures another NoArgFunction and passes it on uncalled, so one callback
                // wraps another.
                return AccountSelectorKt.onAccountSelectorDismiss((NoArgFunction) this.first);
            case 9:
                MisskeyPublishViewModel misskeyPublishViewModel = (MisskeyPublishViewModel) this.first;
                return MisskeyPublishViewModel.onPublishAction(misskeyPublishViewModel);
            default:
                Response response = (Response) this.first;
                return BlueskyTimelineRepository.describeResponse(response);
        }
    }
}
