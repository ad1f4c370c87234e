/*
 * Captures one object and a selector. On each invocation it casts the object to the type its case
 * needs and forwards it to one of six static functions, returning the result as is.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Notification;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class EffectDispatcher implements Function0 {
    public final int caseIndex;
    public final Object value;

    /**
     * The value comes first and caseIndex second, unlike the two-object dispatchers in this
     * package, which take the selector first.
     */
    public EffectDispatcher(Object value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 4 are explicit; caseIndex 5, or any other unmatched value such as 9, reaches
        // Notification.b.
        switch (caseIndex) {
            case 0: return BsProfileScreenKt.onFollowersLinkClick((Function0) value);
            case 1: return MkyProfileFragment2.effectToString((MkyProfileViewModel.Effect) value);
            case 2: return MstFollowUnfollowPresenter2.dismissDialogAction((MstFollowUnfollowPresenter2) value);
            case 3: return MkyProfileEditScreenKt.onEmojiClicked((MkyProfileEditViewModel) value);
            case 4: return ShareToOtherServicesUseCase.describeServiceExecution((ShareToService) value);
            default: return Notification.b((Notification) value);
        }
    }
}
