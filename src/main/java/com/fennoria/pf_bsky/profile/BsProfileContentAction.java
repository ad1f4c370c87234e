/*
 * Forwards a stored click action to onClickKnownFollowerIcon for variant 0, or to
 * runCountItemAction for any other variant, and returns that helper's result.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;

import kotlin.jvm.functions.Function0;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileContentAction
implements Function0 {
    public final int variant;
    public final Function0 onClickAction;

    /**
     * The action is passed on uncalled; whether it runs is up to the chosen helper.
     */
    public BsProfileContentAction(int variant, Function0 onClickAction) {
        this.variant = variant;
        this.onClickAction = onClickAction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BsProfileScreenKt.onClickKnownFollowerIcon(this.onClickAction);
            default:
                return MkyProfileScreenKt.runCountItemAction(this.onClickAction);
        }
    }
}
