/*
 * Packs two unrelated zero-argument callbacks into one NoArgFunction class. The constructor that
 * is used fixes $case, and invoke casts the stored fields back to the types its branch expects.
 * Case 0 forwards a MkyClipsViewModel and a ClipData2 to MkyClipsScreenKt, and case 1 forwards a
 * TabEditViewModel and a NoArgFunction to TabEditItemTapMenuKt.
 */
package com.fennoria.pf_fediverse.mky_clips;

import androidx.lifecycle.ViewModel;

import com.fennoria.tab_edit.compose.TabEditItemTapMenuKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import entity.ClipData2;

import functions.NoArgFunction;

public final class ClipsMenuLambda implements NoArgFunction {
    /**
     * Holds a ClipData2 when $case is 0 and a NoArgFunction when $case is 1, which is why it is
     * typed Object.
     */
    public final Object $callback;
    // Selects which lambda body this instance runs
    public final int $case;
    public final int $index;
    public final ViewModel $viewModel;

    public ClipsMenuLambda(int i, MkyClipsViewModel mkyClipsViewModel, ClipData2 clipData) {
        this.$case = 0;
        this.$viewModel = mkyClipsViewModel;
        this.$index = i;
        this.$callback = clipData;
    }

    @Override
    public final Object invoke() {
        switch (this.$case) {
            case 0:
                return MkyClipsScreenKt.MkyClipsScreen$lambda$1(this.$index, (MkyClipsViewModel) this.$viewModel, (ClipData2) this.$callback);
            // Any value other than 0 lands here, but only the second constructor sets a non-zero
            // $case, so the casts match what was stored.
            default:
                return TabEditItemTapMenuKt.TabEditItemTapMenu$lambda$0((TabEditViewModel) this.$viewModel, this.$index, (NoArgFunction) this.$callback);
        }
    }

    public ClipsMenuLambda(TabEditViewModel tabEditViewModel, int i, NoArgFunction callback) {
        this.$case = 1;
        this.$viewModel = tabEditViewModel;
        this.$index = i;
        this.$callback = callback;
    }
}
