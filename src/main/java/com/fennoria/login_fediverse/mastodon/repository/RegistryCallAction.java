package com.fennoria.login_fediverse.mastodon.repository;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class RegistryCallAction implements Function0 {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * The parameters are shifted the same way as in MastodonLoginPreviewAction: receiver becomes
     * first, first becomes second, second becomes third.
     */
    public RegistryCallAction(Object receiver, Object first, Object second,
            int kind) {
        this.kind = kind;
        this.first = receiver;
        this.second = first;
        this.third = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs all three values to be Strings; any other kind needs a PaneInfo, a
                // BsTimelineViewModel and an MutableState.
                return MstInstanceClientRegistryRepository.describeAppRegistration((String) first, (String) second, (String) third);
            default:
                return BsRepliesFilterDialogKt.applyRepliesFilter((PaneInfo) first, (BsTimelineViewModel) second, (MutableState) third);
        }
    }
}
