/*
 * Adapts two unrelated one-argument calls to one Function1: the constructor captures a target and
 * an index, and invoke picks the call by index, casting both the target and the argument to that
 * call's types.
 */
package com.fennoria.core_bsky;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class IndexedFunction implements Function1 {

    public final int index;
    public final Object target;

    public IndexedFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object textLayoutResult) {
        switch (this.index) {
            case 0:
                return BskyAliasesCoreKt.detailedProfileUrl(((ActorDefsProfileViewDetailed) this.target), (InstanceName) textLayoutResult);
            default:
                // Every index except 0 lands here, so a mismatched target or argument throws
                // ClassCastException at the cast.
                return BsPostItemKt.onTextLayoutResult((MutableState) this.target, (k3.r1_2) textLayoutResult);
        }
    }
}
