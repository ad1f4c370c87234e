/*
 * Implements kq.p_2 taking a Composer and an Integer of change flags. Variant 0 forwards them,
 * with a Theme target and intArg, to TortaFenOnboardingScreenKt.invokeOnboardingPage4. Other
 * variants forward them, with a BsChatListFragment target, to
 * BsChatListFragment.renderScreenContent.
 */
package com.fennoria.login_ob_tortafen;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.chat.BsChatListFragment;

import kq.p_2;

public final class TortaFenComposeLambda implements p_2 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    public final Object target;
    /**
     * Passed unchanged as the int argument ahead of the Composer. The constructor takes it before
     * variant and target, unlike the field order.
     */
    public final int intArg;

    public TortaFenComposeLambda(int intArg, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.intArg = intArg;
    }

    @Override // kq.p_2
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return TortaFenOnboardingScreenKt.invokeOnboardingPage4((Theme) this.target, this.intArg, (Composer) composer, ((Integer) changed).intValue());
            default:
                return BsChatListFragment.renderScreenContent((BsChatListFragment) this.target, this.intArg, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
