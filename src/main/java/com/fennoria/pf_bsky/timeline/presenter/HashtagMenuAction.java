/*
 * Bundles one of four zero-argument actions into a single Function0. Each action combines a stored
 * subject and a stored context through one static helper and returns that helper's result
 * unchanged. The branch number chosen at construction fixes which types both fields must hold, and
 * invoke casts them with no checks of its own. Because both fields are typed Object, a caller can
 * swap them without a compile error.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core_fediverse.util.MkyVisibilityUtil;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;
import torvanix.api.entity.EmojiReaction;

// Shared callback class; caseIndex selects which action is run
public final class HashtagMenuAction implements Function0 {
    public HashtagMenuAction(int target, Object subject, Object tail) {
        this.caseIndex = target;

        this.subject = subject;
        this.context = tail;
    }

    public final int caseIndex;
    public final Object subject;
    public final Object context;

    @Override
    public Object invoke() {
        // 0, 1 and 2 each have a branch; 3 or any other value runs the default.
        switch (caseIndex) {
            case 0:
                String hashtag = (String)this.subject;
                // The view model goes to the helper first and the hashtag second, the reverse of
                // how the fields are filled.
                return BsHashtagSubMenuPresenterKt.muteHashtag((BsTimelineViewModel)this.context, hashtag);
            case 1:
                Function1 func1 = (Function1) this.subject;
                EmojiReaction emojiReaction = (EmojiReaction)this.context;
                return MstEmojiReactionRowKt.invokeReactionCallback(func1, emojiReaction);
            case 2:
                MstListMemberPresenter presenter2 = (MstListMemberPresenter)this.subject;
                // context must be an Account here; a null context passes the cast and reaches the
                // helper as null.
                return MstListMemberPresenter.confirmRemoveListMemberAction(presenter2, (Account) this.context);
            default:
                LegacyMisskeyPublishActivity activity = (LegacyMisskeyPublishActivity)this.subject;
                MkyVisibilityUtil.VisibilityResources visibilityResources = (MkyVisibilityUtil.VisibilityResources)this.context;
                // The activity is passed before the visibility resources, matching the field
                // order.
                return LegacyMisskeyPublishActivity.onVisibilitySelected(activity, visibilityResources);
        }
    }
}
