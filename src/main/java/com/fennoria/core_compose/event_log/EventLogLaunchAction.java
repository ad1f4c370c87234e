/*
 * No-argument callback that forwards three captured objects to one of two handlers by kind. Kind 0
 * selects an event log and clears a menu through two state holders. Any other kind requests a
 * refresh of the custom emoji picker with a view model, a coroutine scope and a refresh parameter.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.EventLog;

import material.PickerRefreshParam;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class EventLogLaunchAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    /**
     * kind is the last parameter. captured1 to captured3 must match the casts of the chosen
     * branch, since invoke casts them without checks.
     */
    public EventLogLaunchAction(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.selectEventLogAndClearMenu((EventLog) this.captured1, (MutableState) this.captured2, (MutableState) this.captured3);
            default:
                return CustomEmojiPickerScreenKt.onPickerRefreshRequested((CustomEmojiPickerViewModel) this.captured1, (CoroutineScope) this.captured2, (PickerRefreshParam) this.captured3);
        }
    }
}
