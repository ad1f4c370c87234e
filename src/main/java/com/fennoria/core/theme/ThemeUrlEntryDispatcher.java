/*
 * Casts its argument according to caseId and forwards it: 0 sends a ThemeUrlEntry to
 * ThemePreferenceRepository.loadedThemeNameText, and any other id sends a Boolean to
 * CustomEmojiPickerScreenKt.createSearchBarCallback.
 */
package com.fennoria.core.theme;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;

import kotlin.jvm.functions.Function1;

// One shared one-arg function class; caseId picks which body invoke() runs.
public final class ThemeUrlEntryDispatcher implements Function1 {
    public final int caseId;

    public ThemeUrlEntryDispatcher(int id) {
        this.caseId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ThemePreferenceRepository.loadedThemeNameText((ThemeUrlEntry) obj);
            // Any id other than 0, negatives included, lands here.
            default:
                return CustomEmojiPickerScreenKt.createSearchBarCallback((Boolean) obj);
        }
    }
}
