/*
 * Packs nine unrelated zero-argument actions into one Function0. The constructor captures a single
 * value and a switch index. invoke casts that value to the type its branch expects and hands it to
 * the matching static helper. Cases 0 to 7 each name one helper, and every other index reaches the
 * default branch.
 */
package com.fennoria.core_compose.navigation_drawer;

import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipEditPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import torvanix.api.entity.Status;

import w0.d3_2;

import kotlin.jvm.functions.Function0;

public final class NavigationDrawerIndexedThunk implements Function0 {

    /**
     * Chooses the branch in invoke. The field is final, so one instance keeps running the same
     * action.
     */
    public final int switchIndex;
    /**
     * The only input of the action. Its runtime type has to match the cast in the branch that
     * switchIndex selects: for example a String for index 1 and a Status for index 5.
     */
    public final Object capturedValue;

    public NavigationDrawerIndexedThunk(final Object capturedValue, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.capturedValue = capturedValue;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                return NavigationDrawerScreenKt.invokeZeroAction((Function0) this.capturedValue);
            }
            case 1: {
                return LaunchMkyMainActivityPresenter.bracketNoteId((String) this.capturedValue);
            }
            case 2: {
                return CustomEmojiPickerScreenKt.getPickerSearchHint((CustomEmojiPickerViewModel) this.capturedValue);
            }
            case 3: {
                return MkyClipEditPresenter.dismissDialogCallback((MkyClipEditPresenter) this.capturedValue);
            }
            case 4: {
                return MkyProfileViewModel.provideServiceFunctionProvider((MkyProfileViewModel) this.capturedValue);
            }
            case 5: {
                return SearchAroundTootsRepository2.describeStatusForLog((Status) this.capturedValue);
            }
            case 6: {
                return MstProfileEditScreenKt.onClickUserIcon((MstProfileEditViewModel) this.capturedValue);
            }
            case 7: {
                return CrossPostViewModel.restoreStateMessage((CrossPostUiState) this.capturedValue);
            }
            // Indices 8 and above, and negative ones, land here. They return the negation of the
            // captured object's C flag, boxed as a Boolean.
            default: {
                return !((d3_2) this.capturedValue).C;
            }
        }
    }
}
