/*
 * Defers one of four two-argument static calls until invoke, choosing the call by kind and passing
 * it the stored first and second arguments. Kind 0 calls
 * LineWrapper$createAdView$1.describeResume, kind 1 calls
 * ShowMainOptionMenuPresenter.addBsUserTabToHome, and kind 2 calls BsMuteChecker.buildCacheHitLog.
 * Any other kind calls ShowMkyProfileDebugMenuPresenter.dumpJsonFromCache.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.android_main.presenter.ShowMainOptionMenuPresenter;
import com.fennoria.core_bsky.util.BsMuteChecker;
import com.fennoria.domain.MuteCheckResult;
import com.fennoria.domain.PaneInfo;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.pf_fediverse.mky_profile.presenter.ShowMkyProfileDebugMenuPresenter;

import functions.NoArgFunction;

import misskey.MisskeyUser;

public final class AdViewMuteMenuProfileSupplier implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdViewMuteMenuProfileSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // The arguments are cast only at invoke time. A first or second that does not match the
        // stored kind therefore surfaces as ClassCastException here, not in the constructor.
        switch (this.kind) {
            case 0:
                return LineWrapper$createAdView$1.describeResume((LineWrapper) this.first, (FiveAdInterface) this.second);
            case 1:
                return ShowMainOptionMenuPresenter.addBsUserTabToHome((PaneInfo) this.first, (AddHomeTabUseCase) this.second);
            case 2:
                return BsMuteChecker.buildCacheHitLog((String) this.first, (MuteCheckResult) this.second);
            default:
                return ShowMkyProfileDebugMenuPresenter.dumpJsonFromCache((ShowMkyProfileDebugMenuPresenter) this.first, (MisskeyUser) this.second);
        }
    }
}
