/*
 * Holds two captured objects and, when invoked with no arguments, casts them by kind and forwards
 * them to one of three methods: kind 0 to DesignConfigDialogPresenterKt.l, kind 1 to
 * BsAddMainOtherMenuItemsAndroidUseCase.a, and any other kind to
 * MkyToggleChannelPinnedPresenterKt.a. The result of that call is returned unchanged.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyToggleChannelPinnedPresenterKt;

import fw.g_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DesignConfigMenuLambda implements Function0 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind decides how first and second are cast later; kind 1, for example, needs a
     * PagerFragmentImpl and an AccountIdWIN. A wrong pairing throws ClassCastException only when
     * invoke() runs.
     */
    public DesignConfigMenuLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DesignConfigDialogPresenterKt.l((MultiThumbnailSizeDialogPresenter) this.first, (DesignConfigDialogState) this.second);
            case 1:
                return BsAddMainOtherMenuItemsAndroidUseCase.a((PagerFragmentImpl) this.first, (AccountIdWIN) this.second);
            // Any kind other than 0 or 1, including negative values, falls here.
            default:
                return MkyToggleChannelPinnedPresenterKt.a((Function1) this.first, (g_2) this.second);
        }
    }
}
