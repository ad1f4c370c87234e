/*
 * Works the same way as the other two-argument adapter, but with four targets. The stored case
 * number selects a static function, the single capture is cast to that function's first parameter,
 * and the call's arguments are passed on as a Composer and an Integer.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.domain.Theme;
import com.fennoria.login_ob_tortafen.TortaFenOnboardingScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2Kt;
import com.fennoria.publish_cross.compose.ToolbarIconTextButtonKt;

public final class AccountReorderComposeLambdaB implements functions.Function2 {
    public final int caseIndex;
    public final Object capture;

    /**
     * The capture comes first and the case number second. The parameter name does not limit the
     * capture's type: the other cases take a Theme, a NoArgFunction or a String.
     */
    public AccountReorderComposeLambdaB(Object accountReorderDialogFragment, int i) {
        this.caseIndex = i;
        this.capture = accountReorderDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values above 2, and negative ones, reach the default branch, which needs a String
        // capture.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderDialogFragment.reorderScreenContent((AccountReorderDialogFragment) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            case 1:
                return TortaFenOnboardingScreenKt.invokeOnboardingPage3((Theme) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            case 2:
                return MkyListMemberPresenter2Kt.MkyListMemberTimelineFooter((functions.NoArgFunction) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            default:
                return ToolbarIconTextButtonKt.renderLabel((String) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
        }
    }
}
