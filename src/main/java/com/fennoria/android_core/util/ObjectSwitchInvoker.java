/*
 * Gives nine different no-argument callbacks one shared Function0 implementation. The constructor
 * records a captured value and a branch number, and invoke casts the value to the type the
 * selected static helper takes and returns the helper's result. The captured value varies widely
 * by branch: it may be a Uri, a String, a list, a view model, or another Function0, which branch 1
 * passes on to a helper.
 */
package com.fennoria.android_core.util;

import android.net.Uri;

import com.fennoria.core_compose.TPComposeUtil2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher;
import com.fennoria.pf_fediverse.mky_timeline.compose.RenoteFoldedLineKt;
import com.fennoria.pf_fediverse.mst_profile.usecase.BoostTurnOnOffUseCase2;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import i1.StateHolder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Conversation;
import torvanix.api.entity.Relationship;

// Shared no-arg function over a captured object; kind selects the lambda body.
public final class ObjectSwitchInvoker implements Function0 {
    public final int kind;

    /**
     * Must match the cast for its kind; for example, kind 4 requires an ArrayList. A wrong type
     * fails with ClassCastException at invoke, not at construction.
     */
    public final Object arg;

    public ObjectSwitchInvoker(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return JsonDumpUtil.dumpLambda((Uri) this.arg);
            case 1:
                return TPComposeUtil2.callbackLambda((Function0) this.arg);
            case 2:
                return CustomEmojiPickerActivity.emojiPickerLambda((String) this.arg);
            case 3:
                return BsChatListScreenKt.chatListLambda((BsChatListViewModel) this.arg);
            case 4:
                return PostsInNotificationQueueFetcher.queueLambda((ArrayList) this.arg);
            case 5:
                return RenoteFoldedLineKt.renoteFoldedLambda((StateHolder) this.arg);
            case 6:
                return BoostTurnOnOffUseCase2.relationshipLambda((Relationship) this.arg);
            case 7:
                return BlueskyPublishViewModel.publishViewModelLambda((BlueskyPublishViewModel) this.arg);
            // Any kind other than 0 to 7 ends here, and then arg must be a Conversation.
            default:
                return Conversation.b((Conversation) this.arg);
        }
    }
}
