/*
 * Bundles nine zero-argument callbacks into one Function0. Invoke chooses a branch by kind, casts
 * the captured target to that branch's type and returns the static helper's result.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.account_list.PublishAccountListDialogFragment;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ui.DraftListPresenter;

import entity.ListInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Runs the no-argument callback selected by kind against the captured target.
public final class NoArgDispatcherThree implements Function0 {
    public final Object target;
    public final int kind;
    public NoArgDispatcherThree(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke() {
        switch (kind) {
            // The target is passed uncast here, so kind 0 accepts a target of any type.
            case 0: return NotificationSettingsFragment.formatPreferenceChangeLog(target);
            case 1: return PublishAccountListDialogFragment.createDelegate((PublishAccountListDialogFragment) target);
            case 2: return UniversalImageAreaKt.onImageClick((Function1) target);
            case 3: return MkyToggleListPinnedPresenter.describeToggleListPinned((ListInfo) target);
            // The target must be the nested ShowCardSubMenu effect type; any other
            // MkyTimelineViewModel effect fails this cast.
            case 4: return MkyTimelineFragment2.describeShowCardSubMenu((MkyTimelineViewModel.Effect.ShowCardSubMenu) target);
            case 5: return MstTimelineViewModel.getNotificationLongClickMenuPresenter3((MstTimelineViewModel) target);
            case 6: return MstConversationLongClickMenuPresenter.dismissDialogAction((MstConversationLongClickMenuPresenter) target);
            case 7: return BlueskyPublishScreenKt.clearErrorClick((BlueskyPublishViewModel) target);
            // The default expects an int array. Any kind outside 0 to 7, for example 9 or -1,
            // lands here and fails the cast unless the target really is an int[].
            default: return DraftListPresenter.deleteDraftsMessage((int[]) target);
        }
    }
}
