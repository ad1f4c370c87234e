/*
 * Holds a target, an item and a follow-up Function0. On invoke it hands all three to one of three
 * handlers picked by variant: openListAction, showListMembersAction or onTagClicked. Each handler
 * receives the callback as its last argument.
 */
package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_trend.compose.MstTrendTapMenuKt;

import fw.w_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Tag;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListLongClickMenuAction
implements Function0 {
    public final int variant;
    public final Object target;
    public final Object item;
    public final Function0 callback;

    public BsListLongClickMenuAction(Object target, Object item, Function0 callback, int variant) {
        this.variant = variant;
        this.target = target;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variant 0 needs a BsListsViewModel and a GraphDefsListView, and variant 1 needs a
        // MkyListsViewModel and a w_2 item. Any other value needs a Function1 target and a Tag
        // item. A mismatch throws ClassCastException only here, at invoke time.
        switch (this.variant) {
            case 0:
                return BsListLongClickMenuPresenterKt.openListAction((BsListsViewModel)this.target, (GraphDefsListView)this.item, this.callback);
            case 1:
                return MkyListLongClickMenuPresenterKt.showListMembersAction((MkyListsViewModel)this.target, (w_2)this.item, this.callback);
            default:
                return MstTrendTapMenuKt.onTagClicked((Function1)this.target, (Tag)this.item, this.callback);
        }
    }
}
