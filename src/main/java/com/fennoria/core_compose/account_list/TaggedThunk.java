/*
 * Dispatches a zero-argument action on a captured target by kind, across seven cases. Kind 0
 * handles a PublishAccountListViewModel effect, kinds 1 through 4 act on antenna, timeline or
 * profile view models and a video-player effect, kind 5 acts on a Conversation, and every other
 * kind runs the Bluesky publish action. Each case casts the target to its own type when invoked,
 * so the kind and the target type must be chosen together at construction.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Conversation;

// Shared lambda class: kind selects which body runs on the captured target.
public final class TaggedThunk implements Function0 {
    public final int kind;
    public final Object target;

    public TaggedThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: return PublishAccountListDialogFragment.handleEffect((PublishAccountListViewModel.Effect)target);
            case 1: return MkyAntennasViewModel.antennasAction((MkyAntennasViewModel)target);
            case 2: return MkyTimelineFragment2.showVideoPlayer((MkyTimelineViewModel.Effect.ShowVideoPlayer)target);
            case 3: return MkyNoteLongClickMenuPresenterKt.noteMenuAction((MkyTimelineViewModel)target);
            case 4: return MstProfileScreenKt.profileAction((MstProfileViewModel)target);
            case 5: return MstConversationLongClickMenuPresenter.conversationAction((Conversation)target);
            // Kinds 6 and up, and any negative kind, land here and need a BlueskyPublishViewModel
            // target.
            default: return BlueskyPublishScreenKt.publishAction((BlueskyPublishViewModel)target);
        }
    }
}
