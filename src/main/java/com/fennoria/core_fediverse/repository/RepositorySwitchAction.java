/*
 * Defers one of seven two-argument calls until invoke. The constructor records a case number and
 * two untyped arguments. invoke casts them to the types the chosen case needs and returns the
 * called helper's result. Most cases pass first and second to the helper in that order. Cases 3
 * and 5 take them in reverse. A wrong type for a case fails only when invoke runs.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.domain_bsky.BsPager;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_common.ui.AttachedMediaClickMenuKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import mkynote.MkyNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Context;
import torvanix.api.entity.Notification;

public final class RepositorySwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final Object first;
    public final Object second;

    public RepositorySwitchAction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MstConversationRepository.recordMisses$lambda$2((Context) this.first, (HashMap) this.second);
            case 1:
                return MkyListsFragment.manageList$lambda$0((String) this.first, (String) this.second);
            case 2:
                return MkyActionButtonAreaKt.MkyActionButtonArea$lambda$2$lambda$0((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
            case 3:
                // Case 3 reads second as the MstTimelineScreenListener and first as the
                // Notification, so callers must build it with the Notification first.
                return RenderNotificationKt.MstNotificationsTimelineScreen$lambda$6$lambda$5$lambda$0((MstTimelineScreenListener) this.second, (Notification) this.first);
            case 4:
                // The two Function0 arguments share one type, so a swapped pair casts without
                // error and the helper gets them in reverse.
                return AttachedMediaClickMenuKt.onAttachedMediaClick$lambda$64((Function0) this.first, (Function0) this.second);
            case 5: {
                // Case 5 takes the image List from first but passes it as the helper's second
                // argument, after the ArrayList from second.
                List images = (List) this.first;
                return MisskeyPublishViewModel.pickImages$lambda$14((ArrayList) this.second, images);
            }
            default:
                // Every caseId from 6 upward, or below 0, ends here with a String and a BsPager.
                return BlueskyTimelineRepository.getListOrThrow$lambda$0((String) this.first, (BsPager) this.second);
        }
    }
}
