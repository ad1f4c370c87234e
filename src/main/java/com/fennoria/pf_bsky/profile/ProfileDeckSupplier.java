/*
 * Captures two objects and a selector, then forwards them, cast to the chosen target's parameter
 * types, to one of two static functions when invoked.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.ServiceType;
import com.fennoria.ui_core.DeckFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class ProfileDeckSupplier implements Function0 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ProfileDeckSupplier(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Only caseIndex 0 selects onSubscribeClick; 1 and every other value go to
        // DeckFactory.describeLoadOrDefault. With a wrong index, the casts to AccountIdWIN and
        // ServiceType throw ClassCastException unless the captured objects happen to have those
        // types, while null objects pass the casts.
        switch (caseIndex) {
            case 0: return BsProfileScreenKt.onSubscribeClick((Function1) first, (ActorDefsProfileViewDetailed) second);
            default: return DeckFactory.describeLoadOrDefault((AccountIdWIN) first, (ServiceType) second);
        }
    }
}
