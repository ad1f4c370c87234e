/*
 * Defers one of five single-argument static calls: the constructor keeps the argument and a case
 * number, and each invoke casts the argument to the type that case expects and returns the call's
 * result.
 */
package com.fennoria.core_compose;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiCategory;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier2 implements Function0 {
    public final int index;
    /**
     * Must have the runtime type the chosen case casts to, or invoke throws ClassCastException.
     * For case 1 it is cast only to a raw List.
     */
    public final Object argument;

    public SwitchingSupplier2(Object argument, int index) {
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return ImageViewerScreenKt.toggleAltTextShown((i1.r1_2) argument);
            case 1:
                return CustomEmojiPickerViewModel.describeLoadedEmojis((List) argument);
            case 2:
                return MstAddMainOptionMenuItemsAndroid2UseCase.describeInstanceName((InstanceName) argument);
            case 3:
                return MisskeyPublishScreenKt.onEmojiButtonClick((MisskeyPublishViewModel) argument);
            // Every index other than 0 to 3, negatives included, goes to the UnicodeEmojiCategory
            // branch.
            default:
                return UnicodeEmojiPickerDialogViewModel.categorySummaryMessage((UnicodeEmojiCategory) argument);
        }
    }
}
