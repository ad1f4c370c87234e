/*
 * Routes a Compose call to one of two menu bodies chosen by kind. After three captured objects, a
 * callback and a flags int, the composer and change mask go to
 * BsChatMessageTapMenuKt.showDebugMenu for kind 0 and to
 * MkyClickMenuDelegate2.invokeAddMentionUsers otherwise. That call's result is returned.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

/**
 * Composable lambda shared by two menus; {@code kind} selects which menu body is rendered
 * with the captured arguments.
 */
public final class ChatMessageMenuDispatcher implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 callback;
    /**
     * Passed unchanged in both branches, just before the composer.
     */
    public final int flags;

    /**
     * kind is the last constructor argument, not the first. A call site that swaps it with flags
     * would select the wrong branch without any type error.
     */
    public ChatMessageMenuDispatcher(Object first, Object second, Object third, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    @Override public final Object invoke(Object $composer, Object $changed) {
        switch (kind) {
            case 0: {
                return BsChatMessageTapMenuKt.showDebugMenu(
                (AccountIdWIN) first, (String) second, (ConvoDefsMessageView) third, callback,
                (int) flags, (androidx.compose.runtime.Composer) $composer, (Integer) $changed);
            }
            // Reached by every kind but 0, so first must then be a MkyClickMenuDelegate2 and
            // second and third must be Lists.
            default: {
                return MkyClickMenuDelegate2.invokeAddMentionUsers(
                (MkyClickMenuDelegate2) first, (List) second, (List) third, callback,
                (int) flags, (androidx.compose.runtime.Composer) $composer, (Integer) $changed);
            }
        }
    }
}
