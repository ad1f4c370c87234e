/*
 * Packs four unrelated zero-argument actions into one class. The constructor stores a target
 * object and a kind number, and invoke() uses kind to choose which static helper gets the target,
 * cast to the type that branch expects. Kinds 0, 1 and 2 go to the backup dialog dismissal,
 * saved-feed description and lists-fragment helpers, and any other value goes to the notification
 * long-click menu branch.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_bsky.repository.BsFileFeedGeneratorsRepository;
import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeed;

public final class BackupSettingsActionFunction0 implements kq.a_2 {
    /**
     * Held untyped, so its runtime class must match the branch that kind selects, or the cast in
     * invoke() throws ClassCastException.
     */
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public BackupSettingsActionFunction0(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final BackupSettingsViewModel v = (BackupSettingsViewModel) this.target;
                return BackupSettingsScreenWrapperKt.onDismissClearLastConfirmDialog(v);
            case 1:
                final ActorDefsSavedFeed sd = (ActorDefsSavedFeed) this.target;
                return BsFileFeedGeneratorsRepository.describeSavedFeed(sd);
            case 2:
                final BsListsFragment f = (BsListsFragment) this.target;
                return BsListsFragment.fragmentAction(f);
            // Default catches every kind outside 0 to 2, such as 3 or -1, so any such kind casts
            // target to the long-click menu effect type.
            default:
                final MkyTimelineViewModel.Effect.ShowMkyNotificationLongClickMenu n =
                        (MkyTimelineViewModel.Effect.ShowMkyNotificationLongClickMenu) this.target;
                return MkyTimelineCoordinator.describeShowMkyNotificationLongClickMenu(n);
        }
    }
}
