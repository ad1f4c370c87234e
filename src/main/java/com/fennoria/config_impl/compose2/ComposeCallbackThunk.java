/*
 * Captures three objects and a condition code, and on a no-argument invoke hands them to one of
 * three static callbacks. The objects are stored untyped and cast only when invoked, so the
 * constructor used must supply objects that fit the branch its condition selects.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.auth_api.AccountProvider;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.domain.AccountId;
import com.fennoria.pf_bsky.chat.BsChatListTapMenuKt;
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogPresenter;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ComposeCallbackThunk implements kq.a_2 {
    public final int condition;
    public final Object first;
    public final Object second;
    public final Object handler;

    /**
     * Fixes condition at 2, which is the default branch. It stores the ActorDefsProfileViewBasic
     * in handler and the kq.a_2 in second, the slots that branch reads them from.
     */
    public ComposeCallbackThunk(kq.l_2 first, ActorDefsProfileViewBasic handler, kq.a_2 second) {
        this.condition = 2;
        this.first = first;
        this.handler = handler;
        this.second = second;
    }

    public ComposeCallbackThunk(Object first, Object second, Object handler, int condition) {
        this.condition = condition;
        this.first = first;
        this.second = second;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Conditions 0 and 1 pass first, second and handler in that order. Any other value passes
        // first, handler, then second.
        switch (this.condition) {
            case 0: {
                return MainSettingsScreenKt.logoutAccount((AccountProvider) this.first, (kq.a_2) this.second, (i1.r1_2) this.handler);
            }
            case 1: {
                return CustomEmojiPickerScreenKt.onUnicodePickerOpened((UnicodeEmojiPickerDialogPresenter) this.first, (AccountId) this.second, (kq.l_2) this.handler);
            }
            default: {
                return BsChatListTapMenuKt.onMemberSelected((kq.l_2) this.first, (ActorDefsProfileViewBasic) this.handler, (kq.a_2) this.second);
            }
        }
    }
}
