/*
 * A no-argument callback with three stored values that $arity sends either to the mute
 * confirmation of a text selection dialog or to BsListMemberPresenter.launchAddListMember.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class ListMemberAction0 implements Function0
{
    public final int $arity;
    public final Object first;
    public final Object second;
    public final Object third;
    
    /**
     * $arity is the last argument here. For 0, the values must be a Function1 and two i1.r1_2
     * values; any other value expects a presenter, a GraphDefsListView and an
     * ActorDefsProfileViewBasic, in that order.
     */
    public ListMemberAction0(final Object first, final Object second, final Object third, final int $arity) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                return BsListMemberPresenter.launchAddListMember((BsListMemberPresenter)this.first, (GraphDefsListView)this.second, (ActorDefsProfileViewBasic)this.third);
            }
            case 0: {
                return TextSelectionWithMuteSearchDialogKt.confirmSelectedMute((Function1)this.first, (i1.r1_2)this.second, (i1.r1_2)this.third);
            }
        }
    }
}
