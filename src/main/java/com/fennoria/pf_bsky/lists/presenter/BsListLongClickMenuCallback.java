/*
 * Bundles a target, an item and a follow-up Function0. When invoked with no arguments, it runs one
 * of three menu actions chosen by variant and passes the callback last. The same class serves the
 * list edit action, the user block action and the add-list-to-home-tab action.
 */
package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import fw.w_2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListLongClickMenuCallback
implements Function0 {
    public final int variant;
    public final Object target;
    public final Object item;
    public final Function0 callback;

    public BsListLongClickMenuCallback(Object target, Object item, Function0 callback, int variant) {
        this.variant = variant;
        this.target = target;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BsListLongClickMenuPresenterKt.editListAction((BsListsViewModel)this.target, (GraphDefsListView)this.item, this.callback);
            case 1: {
                // Variant 1 reverses the roles: target holds the ActorDefsProfileViewBasic user
                // and item holds the BsTimelineViewModel. The call takes the view model first, so
                // code that builds this variant must pass the user as target.
                ActorDefsProfileViewBasic actorDefsProfileViewBasic = (ActorDefsProfileViewBasic)this.target;
                return BsUserLongClickMenuPresenterKt.onBlockUserClick((BsTimelineViewModel)this.item, actorDefsProfileViewBasic, this.callback);
            }
            default:
                return MkyListLongClickMenuPresenterKt.addListToHomeTabAction((MkyListsViewModel)this.target, (w_2)this.item, this.callback);
        }
    }
}
