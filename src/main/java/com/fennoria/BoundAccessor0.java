/*
 * Stores one target object and a kind number so that a later no-argument call runs one of seven
 * fixed accessors on that target. The kind chosen at construction picks the switch branch, and the
 * target is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException only when invoke runs, not when the object is built.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.CreateNewTweetPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import functions.NoArgFunction;
import ui.ValueSourceHolder;

public final class BoundAccessor0 implements NoArgFunction {
    public final int kind;
    public final Object target;

    public BoundAccessor0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return FennoRia.urlMessage((String) target);
            case 1: return CreateNewTweetPresenter.describeCurrentTabAccount((CreateNewTweetPresenter) target);
            case 2: return AndroidPagerFragmentViewModel.lookupPaneType((AndroidPagerFragmentViewModel) target);
            case 3: return MkyProfileViewModel.provideUserRepository((MkyProfileViewModel) target);
            case 4: return SearchAroundTootsRepository2.describeFoundOnDb2((SearchAroundTootsRepository2) target);
            case 5: return TabEditScreenKt.showRestoreDefaultAndDismiss((TabEditViewModel) target);
            // Every kind outside 0 to 5, negative values included, lands here and reads the
            // current value from the holder's source.
            default: return ((ValueSourceHolder) target).source.get();
        }
    }
}
