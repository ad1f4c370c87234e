/*
 * Implements a no-argument Kotlin function whose result comes from one of eight calls chosen by
 * selector. Each call is applied to the single captured target after a cast. Nothing is computed
 * here: the returned object is whatever the selected call produces. The selector must match the
 * target's type, or the cast throws ClassCastException.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter;
import com.fennoria.core_fediverse.util.MisskeyAccountLoader;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyToggleAntennaPinnedPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;

import i1.r1_2;

import iw.b_2;

import kotlin.jvm.functions.Function0;

public final class NoArgDispatcher implements Function0 {

    public final Object target;
    public final int selector;

    public NoArgDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    // selector picks which lambda body runs; target is the value it captured
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return SubscriptionSettingsFragment.loggerOf((SubscriptionSettingsFragment) target);
            case 1:
                return MultiAccountRelationManagerPresenter.deferredValue((MultiAccountRelationManagerPresenter) target);
            case 2:
                return MisskeyAccountLoader.describeFetchStart((ScreenNameWIN) target);
            case 3:
                return BsProfileScreenKt.onFeedClick((r1_2) target);
            case 4:
                return MkyToggleAntennaPinnedPresenter.toggleAntennaPinnedLogMessage((fw.c_2) target);
            case 5:
                return MkyBlockUserPresenter2.doUnblockLogMessage((b_2) target);
            case 6:
                return BsProfileEditScreenKt.onBannerButtonClicked((BsProfileEditViewModel) target);
            default:
                // Selector 7 and any value outside 0 to 6 call U() on the target. Its type and
                // fw.c_2 in case 4 are written out in full because both are named c_2, and Java
                // cannot import two classes with the same simple name.
                return ((androidx.compose.runtime.c_2) target).U();
        }
    }
}
