/*
 * Applies one of two captured-target actions to the argument: kind 0 hands a List to
 * PublishAccountListViewModel.updateAccounts along with the captured view model, and any other
 * kind hands a profile to BsTimelineScreenKt.onProfileClick along with the captured listener.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;

import kotlin.jvm.functions.Function1;

import java.util.List;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Shared lambda class: kind selects which body runs on the captured target.
public final class TaggedPairFunction implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * The target comes before the kind.
     */
    public TaggedPairFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: return PublishAccountListViewModel.updateAccounts((PublishAccountListViewModel)target, (List)arg);
            default: return BsTimelineScreenKt.onProfileClick((BsTimelineScreenListener)target, (ActorDefsProfileViewBasic)arg);
        }
    }
}
