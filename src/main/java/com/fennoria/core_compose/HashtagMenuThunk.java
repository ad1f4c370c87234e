package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSelectDialog;

import i1.r1_2;

import iw.b_2;

import kq.a_2;
import kq.l_2;

/**
 * Kind 0 casts first and second to a_2 and r1_2 for the hashtag menu; any other value casts them
 * to b_2 and MkyUserSelectDialog for the user dialog.
 */
public final class HashtagMenuThunk implements a_2 {

    public final int kind;
    public final l_2 callback;
    public final Object first;
    public final Object second;

    public HashtagMenuThunk(l_2 callback, Object first, Object second, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return this.kind != 0
                ? MkyUserSelectDialog.onUserClick(this.callback, (b_2) this.first, (MkyUserSelectDialog) this.second)
                : HashtagListMenuPresenterKt.onHashtagMenuItemClick(this.callback, (a_2) this.first, (r1_2) this.second);
    }
}
