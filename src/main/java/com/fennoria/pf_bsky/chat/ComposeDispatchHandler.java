/*
 * A one-argument function that routes its value by kind: delete a chat message, handle a language
 * option toggle, restore a publish draft, or scroll a held view model to the start. The stored
 * target must match the type the chosen branch casts it to.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.domain.Draft;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

import scrolling.ListScrollTarget;
import scrolling.ViewModelHolder;

public final class ComposeDispatchHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ComposeDispatchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.deleteMessage(
                        (BsChatViewModel) this.target, (ConvoDefsMessageView) value);
            case 1:
                return LanguageSelectDialogPresenterKt.onOptionClick(
                        (Function0) this.target, (Boolean) value);
            case 2:
                return MastodonPublishScreenKt.restoreFromDraft(
                        (MastodonPublishViewModel) this.target, (Draft) value);
            default:
                // The Float value is only cast and checked on the next line, which throws on null
                // or any other type. Its number is ignored, and the scroll always targets START.
                ViewModelHolder holder = (ViewModelHolder) this.target;
                ((Float) value).getClass();
                return holder.getViewModel().scrollTo(ListScrollTarget.START);
        }
    }
}
