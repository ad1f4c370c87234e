/*
 * Single-argument callback that combines two captured objects with its argument and selects one of
 * three handlers by kind. The handlers apply hidden event log types as a filter, insert an event
 * log within a data store scope, or check whether an emoji span is surrounded by whitespace.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.domain.EventLog;
import com.fennoria.emoji_impl_fediverse.util.EmojiFormatterForMastodon;
import com.fennoria.ui_core.event_log.HiddenEventLogTypes;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import transaction.ScopeParam;

import span.TextSpanRange;

public final class EventLogValueAction implements Function1 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public EventLogValueAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.applyFilter((EventLogViewModel) this.captured1, (MutableState) this.captured2, (HiddenEventLogTypes) param);
            case 1:
                return EventLogDataStoreImpl.insertEventLog2((EventLogDataStoreImpl) this.captured1, (EventLog) this.captured2, (ScopeParam) param);
            // Kinds 2 and above expect a String and a TextSpanRange in the slots and a
            // RenderingEmojiCharacter as the argument. The result is whatever
            // isSurroundedByWhitespace returns.
            default:
                return EmojiFormatterForMastodon.isSurroundedByWhitespace((String) this.captured1, (TextSpanRange) this.captured2, (EmojiFormatterForMastodon.RenderingEmojiCharacter) param);
        }
    }
}
