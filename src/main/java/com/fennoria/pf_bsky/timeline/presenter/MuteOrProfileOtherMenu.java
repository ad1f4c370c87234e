/*
 * Acts as a two-argument Compose callback taking a Composer and a boxed int. It forwards them,
 * with a stored changed value, to one of two presenters' recompose functions. kind 0 targets
 * BsMuteTargetMenuPresenter2 and any other kind targets MkyProfileUserOtherMenuPresenter. The
 * presenter is held untyped and cast on each call.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter;

import kotlin.jvm.functions.Function2;

public final class MuteOrProfileOtherMenu implements Function2 {
    // selects which presenter this instance recomposes
    public final int kind;
    public final Object presenter;
    /**
     * Captured at construction and passed unchanged on every invoke, separate from the int that
     * arrives with each call.
     */
    public final int changed;

    /**
     * The parameter order is changed, kind, presenter, which differs from the field declaration
     * order.
     */
    public MuteOrProfileOtherMenu(int changed, int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    BsMuteTargetMenuPresenter2 presenter = (BsMuteTargetMenuPresenter2) this.presenter;
                    Composer composer = (Composer) obj;
                    // Unboxing obj2 throws NullPointerException if it is null.
                    int intValue = (Integer) obj2;
                    return BsMuteTargetMenuPresenter2.recomposeHandleMuteMenu(presenter, changed, composer, intValue);
                }
            default:
                {
                    MkyProfileUserOtherMenuPresenter presenter = (MkyProfileUserOtherMenuPresenter) this.presenter;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MkyProfileUserOtherMenuPresenter.recomposeUserOtherMenu(presenter, changed, composer, intValue);
                }
        }
    }
}
