/*
 * A no-argument function holding two captured values and a kind. On invoke it runs one of four
 * calls: send from the chat screen, confirm an emoji reaction, report a threadgate choice, or show
 * a publish preview.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionConfirmDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.publish_bsky.compose.ThreadgateSelectDialogPresenterKt;
import com.fennoria.publish_bsky.model.ThreadgateValue;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatScreenDeferredAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is not checked here, so any value above 2 falls through to the preview branch. first
     * and second must match the types the selected branch casts them to.
     */
    public ChatScreenDeferredAction(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.onSendClicked(
                        (Function1) this.first,
                        (State) this.second);
            // Both values pass through in stored order, so the dialog state goes first and the
            // presenter second.
            case 1:
                return MkyEmojiReactionMenuPresenter2.confirmEmojiReactionAction(
                        (MkyEmojiReactionConfirmDialogState) this.first,
                        (MkyEmojiReactionMenuPresenter2) this.second);
            case 2:
                return ThreadgateSelectDialogPresenterKt.invokeOnSelect(
                        (Function1) this.first, (ThreadgateValue) this.second);
            default:
                return MastodonPublishViewModel.showPreviewAction(
                        (MastodonPublishViewModel) this.first, (Function0) this.second);
        }
    }
}
