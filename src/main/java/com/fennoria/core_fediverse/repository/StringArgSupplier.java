/*
 * Defers a call that needs one string: the id picks one of three static methods, and the stored
 * string is passed to it when invoke runs.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import kotlin.jvm.functions.Function0;

public final class StringArgSupplier implements Function0 {
    public final String $arg;
    public final int $r8$classId;

    /**
     * The parameters are the string first and the id second; any id other than 0 or 1 selects the
     * emoji-picker message.
     */
    public StringArgSupplier(String str, int i) {
        this.$r8$classId = i;
        this.$arg = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyAnnouncementsRepository.describeLoadedJson(this.$arg);
            case 1:
                return CmpPagerFragmentViewModel.describeNoDelay(this.$arg);
            default:
                return UnicodeEmojiPickerDialogViewModel.invalidEmojiLineMessage(this.$arg);
        }
    }
}
