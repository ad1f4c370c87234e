/*
 * Serves as a two-argument composable callback whose only state is an id. Ids 0 to 2 forward the
 * Composer and unboxed Integer flags to fixed content functions, and any other id renders the
 * default widget inline.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.custom_emoji_picker.ComposableSingletons$CustomEmojiPickerScreenKt;
import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import widget.DefaultWidget;

import core.UnitValue;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class ComposableLambdaDispatcher implements Function2 {
    public final int id;

    public ComposableLambdaDispatcher(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        switch (i) {
            case 0:
                return ComposableSingletons$PaneIconListDialogScreenKt.titleContent((Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ComposableSingletons$CustomEmojiPickerScreenKt.pickerContent((Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ComposableSingletons$MkyProfileEditScreenKt.formContent((Composer) obj, ((Integer) obj2).intValue());
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The branch depends on the low flag bit and on whether the two low bits equal 2.
                // For example, flags 2 give (0, false) and flags 1 give (1, true).
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    DefaultWidget.INSTANCE.Content(null, 0.0f, 0.0f, null, 0L, composer, 196608);
                } else {
                    composer.F();
                }
                // Both branches end here, so this id always yields the unit value.
                return UnitValue.INSTANCE;
        }
    }
}
