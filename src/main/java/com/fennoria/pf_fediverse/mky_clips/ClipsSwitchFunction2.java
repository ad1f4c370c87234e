/*
 * Provides one two-argument composable callback class whose invoke takes a Composer and a change
 * mask. The stored $case picks the target: 0 calls MkyClipsFragment.onCreateView$lambda$1$lambda$0
 * and any other value calls MkyUserClickMenuPresenter.Content$lambda$4. Both targets receive the
 * captured object and $slot.
 */
package com.fennoria.pf_fediverse.mky_clips;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter;

import functions.Function2;

public final class ClipsSwitchFunction2 implements Function2 {
    // Selects which lambda body this instance runs
    public final int $case;
    public final int $slot;
    public final Object $viewModel$delegate;

    /**
     * Argument order differs from field order. For example, new ClipsSwitchFunction2(5, 0,
     * fragment) stores $slot 5 and $case 0, so it takes the fragment branch.
     */
    public ClipsSwitchFunction2(int i, int i8, Object obj) {
        this.$case = i8;
        this.$viewModel$delegate = obj;
        this.$slot = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$case) {
            case 0:
                return MkyClipsFragment.onCreateView$lambda$1$lambda$0((MkyClipsFragment) this.$viewModel$delegate, this.$slot, (Composer) obj, (Integer) obj2);
            default:
                return MkyUserClickMenuPresenter.Content$lambda$4((MkyUserClickMenuPresenter) this.$viewModel$delegate, this.$slot, (Composer) obj, (Integer) obj2);
        }
    }
}
