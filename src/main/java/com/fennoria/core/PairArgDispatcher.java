/*
 * Packs two captured values and a kind code into a no-argument Kotlin function; invoke picks one
 * of six static calls by kind, casts both values to that call's parameter types and returns its
 * result. Nothing checks at construction that the values suit the kind, so a mismatch surfaces as
 * a ClassCastException when invoke runs.
 */
package com.fennoria.core;

import android.content.Context;

import com.fennoria.android_shared_api.ExceptionToMessageConverter;
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MisskeyReloadSelectionDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.FennoRiaInterface;
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

public final class PairArgDispatcher implements Function0 {
    public final int kind;
    public final Object p0;
    public final Object p1;

    /**
     * Kind comes first here, while the other dispatchers in this package take their captured value
     * first and the kind second.
     */
    public PairArgDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.p0 = obj;
        this.p1 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TapMenuButtonConfigRepository.storeList((List) this.p0, (TapMenuButtonConfigRepository) this.p1);
            case 1:
                return BsAddMainOptionMenuItemsAndroidUseCase.openFeedInBrowser((FennoRiaInterface) this.p0, (String) this.p1);
            case 2:
                return MisskeyReloadSelectionDialogPresenter.confirmFirstAction$lambda$1((Function0) this.p0, (MisskeyReloadSelectionDialogPresenter) this.p1);
            case 3:
                return SearchAroundTootsPresenter2.buildSearchQuery((Account) this.p0, (Status) this.p1);
            case 4:
                return AddTabPresenter2.clearAccountAndDialogThenInvoke$lambda$2((AddTabPresenter2) this.p0, (Function0) this.p1);
            // Every kind outside 0 to 4, negatives included, lands here and treats p0 as a Context
            // and p1 as an exception-message result.
            default:
                return ShowExceptionMessagePresenter.showResult((Context) this.p0, (ExceptionToMessageConverter.Result) this.p1);
        }
    }
}
