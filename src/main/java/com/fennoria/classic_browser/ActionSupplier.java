/*
 * Adapts zero-argument callbacks to NoArgFunction: the constructor stores a selector plus two
 * captured objects, and invoke casts those objects to the types the chosen static target expects
 * and returns that target's result. Selectors 0 to 2 reach the browser activity, poll voting and a
 * Mastodon menu use case.
 */
package com.fennoria.classic_browser;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.ui_core.FennoRiaInterface;

import state.ActionContext;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class ActionSupplier implements NoArgFunction {
    public final int classId;
    public final Object owner;
    public final Object value;

    public ActionSupplier(int classId, Object owner, Object value) {
        this.classId = classId;
        this.owner = owner;
        this.value = value;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any classId outside 0 to 2, negatives included, falls to the tab-edit target, so owner
        // and value must then be a PaneInfo and a TabEditViewModel or the casts throw
        // ClassCastException.
        switch (this.classId) {
            case 0:
                return ClassicBrowserActivity.invoke$lambda$2((ClassicBrowserActivity) this.owner, (String) this.value);
            case 1:
                return MkyVoteToPollPresenter2Kt.invoke$lambda$1((OneArgFunction) this.owner, (ActionContext) this.value);
            case 2:
                return MstAddMainOptionMenuItemsAndroid2UseCase.invoke$lambda$1((LazyColumnPagerFragment) this.owner, (FennoRiaInterface) this.value);
            default:
                return TabEditScreenKt.TabEditScreenInner$lambda$3$lambda$2((PaneInfo) this.owner, (TabEditViewModel) this.value);
        }
    }
}
