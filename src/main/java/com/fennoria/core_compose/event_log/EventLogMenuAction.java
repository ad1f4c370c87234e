/*
 * Two-argument function whose arguments mean different things per kind. For kinds 0 and 2, Compose
 * passes a Composer and a changed-flags integer to render a title row. For kind 1, the arguments
 * are a DragDetails and a LongPressOffset, used to handle a chat message long press.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.domain.EventLog;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion;

import gesture.DragDetails;

import text.TextValue;

import misskey.MisskeyUser;

import position.LongPressOffset;

public final class EventLogMenuAction implements Function2 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public EventLogMenuAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the slots in reverse: captured2 is the EventLog and captured1 is
                // the TextValue.
                return EventLogScreenKt.renderMenuTitle((EventLog) this.captured2, (TextValue) this.captured1, (Composer) param1, ((Integer) param2).intValue());
            case 1:
                // Here captured1 is a Function1 callback and captured2 is the message, and neither
                // argument is a Composer.
                return BsChatScreenKt.onMessageLongPress((Function1) this.captured1, (ConvoDefsMessageUnion) this.captured2, (DragDetails) param1, (LongPressOffset) param2);
            default:
                return MkyUserClickMenuPresenterKt.userTitleRowContent((MisskeyUser) this.captured1, (Theme) this.captured2, (Composer) param1, ((Integer) param2).intValue());
        }
    }
}
