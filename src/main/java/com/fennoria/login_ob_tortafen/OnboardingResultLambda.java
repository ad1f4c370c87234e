/*
 * Implements kq.l_2 around one captured target. Variant 0 treats the target as a
 * TortaFenOnboardingActivity and forwards the ActivityResult to onLoginResult. Other variants
 * treat it as a BsProfileViewModel and forward an ActorDefsProfileViewDetailed to
 * BsProfileScreenKt.onProfileDetailClick.
 */
package com.fennoria.login_ob_tortafen;

import androidx.activity.result.ActivityResult;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;

import kq.l_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class OnboardingResultLambda implements l_2 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    /**
     * Its runtime type must suit the variant, because invoke casts it without checking.
     */
    public final Object target;

    public OnboardingResultLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kq.l_2
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return TortaFenOnboardingActivity.onLoginResult((TortaFenOnboardingActivity) this.target, (ActivityResult) arg);
            default:
                return BsProfileScreenKt.onProfileDetailClick((BsProfileViewModel) this.target, (ActorDefsProfileViewDetailed) arg);
        }
    }
}
