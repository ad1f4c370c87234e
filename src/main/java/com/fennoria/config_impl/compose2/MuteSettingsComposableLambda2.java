/*
 * A two-argument composable callback with two constructors. The constructor used sets the kind:
 * the mute type constructor sets 0 and the hashtag reorder constructor sets 1. On invoke, the
 * stored target, two objects and an int are forwarded with the composer and change flags to the
 * matching composable helper. The kind is never passed in by the caller, so each instance's fields
 * always match its branch.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.hashtag_reorder.HashtagReorderPresenter;
import com.fennoria.domain.MuteType;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MuteSettingsComposableLambda2 implements Function2 {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final int intParam;

    /**
     * Sets kind 0. The fields first and second hold two states used for mute removal confirmation.
     */
    public MuteSettingsComposableLambda2(MuteType muteType, int intParam, i1.r1_2 firstState, i1.r1_2 secondState) {
        this.kind = 0;
        this.target = muteType;
        this.intParam = intParam;
        this.first = firstState;
        this.second = secondState;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        final Object second = this.second;
        final Object first = this.first;
        final int intParam = this.intParam;
        final Object target = this.target;
        switch (kind) {
            case 0:
                return MuteSettingsScreenKt.confirmMuteRemoval((MuteType) target, intParam, (i1.r1_2) first, (i1.r1_2) second, (Composer) composer, (Integer) changed);
            default:
                // Kind 1 forwards the int after the two actions, while kind 0 forwards it before
                // the two states.
                return HashtagReorderPresenter.renderHashtagReorderDialog((HashtagReorderPresenter) target, (Function0) first, (Function0) second, intParam, (Composer) composer, (Integer) changed);
        }
    }

    /**
     * Sets kind 1, so first and second hold actions that invoke casts to Function0.
     */
    public MuteSettingsComposableLambda2(HashtagReorderPresenter hashtagReorderPresenter, Function0 firstAction, Function0 secondAction, int intParam) {
        this.kind = 1;
        this.target = hashtagReorderPresenter;
        this.first = firstAction;
        this.second = secondAction;
        this.intParam = intParam;
    }
}
