/*
 * A no-argument function that, depending on kind, either reports a member picked from a dialog or
 * opens a list edit dialog on a pager fragment. The third value is declared as a ComposeScope but
 * is cast to Function0 in one branch and Function2 in the other. The object stored there must
 * implement whichever interface the chosen kind needs.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase;
import com.fennoria.pf_core.LazyColumnPagerFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import base.ComposeScope;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ProfileMenuOrPagerAction implements Function0 {
    public final Object first;
    public final Object second;
    public final ComposeScope third;
    public final int kind;

    /**
     * kind is the last argument, and any value other than 0 selects the list edit dialog.
     */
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
                        (Function1) this.first,
                        (ActorDefsProfileViewBasic) this.second,
                        (Function0) this.third);
            default:
                return BsAddMainOptionMenuItemsAndroidUseCase.showBsListEditDialog(
                        (LazyColumnPagerFragment) this.first,
                        (AccountIdWIN) this.second,
                        (Function2) this.third);
        }
    }
}
