/*
 * Defers one of two static calls until invoke, choosing by kind. Kind 0 calls
 * LineWrapper$createAdView$1.describeClick with first and second, and any other kind calls
 * ShowMainOptionMenuPresenter.buildDeckStartLog.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.android_main.presenter.ShowMainOptionMenuPresenter;
import com.fennoria.domain.DeckType;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import functions.NoArgFunction;

public final class AdViewOrMainMenuSupplier implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdViewOrMainMenuSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Only 0 is special-cased. Every other value, negatives included, takes the
        // buildDeckStartLog path and casts first to DeckType.
        switch (this.kind) {
            case 0:
                return LineWrapper$createAdView$1.describeClick((LineWrapper) this.first, (FiveAdInterface) this.second);
            default:
                return ShowMainOptionMenuPresenter.buildDeckStartLog((DeckType) this.first, (MainActivityViewModelImpl) this.second);
        }
    }
}
