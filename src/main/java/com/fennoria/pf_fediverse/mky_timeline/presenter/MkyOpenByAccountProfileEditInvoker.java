/*
 * Turns a two-argument composable call into one of two dialog renderers, each given two captured
 * values, an index, and the call's Composer and changed flags. Kind 0 opens an account selection
 * dialog for a presenter and a timeline view model. Any other kind draws a banner menu from two
 * callbacks.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import androidx.compose.runtime.Composer;

// kind に応じて別アカウントで開くダイアログ/プロフィール編集メニューの Composable を呼び分ける
public final class MkyOpenByAccountProfileEditInvoker implements TwoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * The constructor order is index, kind, first, second, and first and second must match the
     * casts of the chosen kind.
     */
    public MkyOpenByAccountProfileEditInvoker(int index, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                MkyOpenByOtherAccountPresenter presenter = (MkyOpenByOtherAccountPresenter) first;
                MkyTimelineViewModel viewModel = (MkyTimelineViewModel) second;
                Composer composer = (Composer) p0;
                // Unboxing throws NullPointerException on a null flags argument, before the
                // renderer runs.
                int changed = ((Integer) p1).intValue();
                return MkyOpenByOtherAccountPresenter.openAccountSelectDialog$lambda$1(
                        presenter, viewModel, index, composer, changed);
            }
            default: {
                NoArgFunction onSelectImage = (NoArgFunction) first;
                NoArgFunction onPickerForLauncherState = (NoArgFunction) second;
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                return MkyProfileEditScreenKt.showBannerMenuDialog$lambda$1(
                        onSelectImage, onPickerForLauncherState, index, composer, changed);
            }
        }
    }
}
