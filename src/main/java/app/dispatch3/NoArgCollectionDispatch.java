/*
 * Holds seven no-argument callbacks, one per variant value, each calling a static helper with the
 * captured target cast to the type that helper takes. The variant and target are set once in the
 * constructor and never change, so a given instance always runs the same branch. The helper's
 * result is returned unchanged.
 */
package app.dispatch3;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;
import com.fennoria.tab_edit.TabEditActivity;

import java.util.ArrayList;
import java.util.Set;

import functions.NoArgFunction;

import torvanix.api.entity.Conversation;

public final class NoArgCollectionDispatch implements NoArgFunction {
    public final int variant;
    public final Object target;

    public NoArgCollectionDispatch(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any variant outside 0 to 5 falls to the default branch, so such an instance needs a
        // Conversation target or the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                return AccountSelectionHistoryRepository.loadCalled((ArrayList) this.target);
            case 1:
                return CustomEmojiPickerActivity.checkIntentAvailable((CustomEmojiPickerActivity) this.target);
            case 2:
                return BsChatListScreenKt.reauth((BsChatListViewModel) this.target);
            case 3:
                return PostsInNotificationQueueFetcher.describeFetched((Set) this.target);
            case 4:
                // Here the target is a String rather than an object owning the helper, so the
                // constructor must receive that string as target.
                return MediaPicker.imageCopiedMessage((String) this.target);
            case 5:
                return TabEditActivity.mainAccountIdWinOf((TabEditActivity) this.target);
            default:
                return Conversation.a((Conversation) this.target);
        }
    }
}
