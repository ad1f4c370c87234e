/*
 * A no-argument function that, depending on kind, either reports a member chosen from the chat tap
 * menu or adds a search tab to the home screen of a pager fragment. The three stored values are
 * cast, in order, to the chosen branch's parameter types.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class TapMenuOrPagerAction implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TapMenuOrPagerAction(
            final Object first,
            final Object second,
            final Object third,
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
                return BsChatListTapMenuKt.onMemberSelectedFromMenu(
                        (Function1) this.first,
                        (ActorDefsProfileViewBasic) this.second,
                        (Function0) this.third);
            // Any kind other than 0 lands here, with third passed as the String argument.
            default:
                return BsAddMainOptionMenuItemsAndroidUseCase.addBsSearchTabToHome2(
                        (LazyColumnPagerFragment) this.first,
                        (FennoRiaInterface) this.second,
                        (String) this.third);
        }
    }
}
