/*
 * Pairs an int with one captured object and, when called with no arguments, forwards both to one
 * of two static helpers. The constructor used fixes which helper runs.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import java.util.ArrayList;

import kq.NoArgFunction;

public final class ViewModelLambda implements NoArgFunction {
    public final int classId;
    public final int index;
    public final Object target;

    /**
     * Passing an ArrayList selects classId 1. The other constructor, which takes a
     * CustomEmojiPickerViewModel, selects 0, so the branch always matches the stored target's
     * type.
     */
    public ViewModelLambda(int index, ArrayList arrayList) {
        this.classId = 1;
        this.target = arrayList;
        this.index = index;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Both branches pass the index first and the target second. Only the target's cast
        // differs.
        switch (this.classId) {
            case 0:
                return CustomEmojiPickerViewModel.removeLastSelectedItem$lambda$1(this.index, (CustomEmojiPickerViewModel) this.target);
            default:
                return MkyTimelineViewModel.loadNoteWithAfterRecordsIfServerSupported$lambda$0(this.index, (ArrayList) this.target);
        }
    }

    public ViewModelLambda(int index, CustomEmojiPickerViewModel customEmojiPickerViewModel) {
        this.classId = 0;
        this.index = index;
        this.target = customEmojiPickerViewModel;
    }
}
