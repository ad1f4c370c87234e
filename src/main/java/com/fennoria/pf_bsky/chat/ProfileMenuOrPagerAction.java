package com.fennoria.pf_bsky.chat;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase;
import com.fennoria.pf_core.LazyColumnPagerFragment;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

import base.ComposeScope;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Kind 0 reports a member picked from the dialog; any other kind opens the list edit dialog, where
 * third is cast to Function2.
 */
public final class ProfileMenuOrPagerAction implements NoArgFunction {
    public final Object first;
    public final Object second;
    public final ComposeScope third;
    public final int kind;

    public ProfileMenuOrPagerAction(
            final Object first,
            final Object second,
            final ComposeScope third,
            final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatListTapMenuKt.onMemberSelectedFromDialog(
                        (OneArgFunction) this.first,
                        (ActorDefsProfileViewBasic) this.second,
                        (NoArgFunction) this.third);
            default:
                return BsAddMainOptionMenuItemsAndroidUseCase.showBsListEditDialog(
                        (LazyColumnPagerFragment) this.first,
                        (AccountIdWIN) this.second,
                        (Function2) this.third);
        }
    }
}
