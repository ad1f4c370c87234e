/*
 * Adapts one of two static composable calls to Kotlin's two-argument Function2, so it can be
 * passed where Compose expects content taking a Composer and an int of changed flags. The
 * constructor fixes kind, target and mode. invoke() casts target to the type that kind needs and
 * passes mode through unchanged. Kind 0 calls CmpCollectProfileScreenEffect2 with a
 * BsProfileViewModel. Any other kind calls reHandleCardLongClickMenuDialog with a
 * BsCardLongClickMenuPresenter.
 */
package com.fennoria.pf_bsky.profile;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter;

import kotlin.jvm.functions.Function2;

public final class ProfileComposableFactory implements Function2 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final Object target;
    public final int mode;

    /**
     * Argument order differs from field order: i is the mode and i2 the kind, so new
     * ProfileComposableFactory(5, 0, vm) gives kind 0 and mode 5.
     */
    public ProfileComposableFactory(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    BsProfileViewModel bsProfileViewModel = (BsProfileViewModel) this.target;
                    Composer composer = (Composer) obj;
                    // The changed flags arrive boxed as Integer, and unboxing a null here throws
                    // NullPointerException.
                    int changed = ((Integer) obj2).intValue();
                    return BsProfileScreenKt.CmpCollectProfileScreenEffect2(bsProfileViewModel, this.mode, composer, changed);
                }
            default:
                {
                    // Every kind other than 0 lands here, so target must then be a
                    // BsCardLongClickMenuPresenter or the cast throws ClassCastException.
                    BsCardLongClickMenuPresenter bsCardLongClickMenuPresenter = (BsCardLongClickMenuPresenter) this.target;
                    Composer composer = (Composer) obj;
                    int changed = ((Integer) obj2).intValue();
                    return BsCardLongClickMenuPresenter.reHandleCardLongClickMenuDialog(bsCardLongClickMenuPresenter, this.mode, composer, changed);
                }
        }
    }
}
