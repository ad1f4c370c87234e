/*
 * Single-argument callback that passes two captured objects plus its argument to one of two
 * handlers, picked by kind. Kind 0 is a long-press haptic copy callback taking a String. Any other
 * kind is an emoji picker footer action taking an Integer.
 */
package com.fennoria.core_compose.announce;

import platform.TapMenuContext;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import picker.PickerFooterState;

public final class AnnouncementStringAction implements Function1 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public AnnouncementStringAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0:
                return ServerAnnouncementsDialogKt.invokeLongPressHapticCopyCallback((HapticFeedbackProvider) this.captured1, (TapMenuContext) this.captured2, (String) param);
            // Every kind other than 0 lands here. The argument is only cast to Integer, not
            // unboxed, so a null reaches onPickerFooterAction unchanged.
            default:
                return CustomEmojiPickerScreenKt.onPickerFooterAction((CoroutineScope) this.captured1, (PickerFooterState) this.captured2, (Integer) param);
        }
    }
}
