/*
 * Defers one of two actions, chosen by tag. Tag 0 confirms an unblock through a
 * CmpTabContentViewModel, MstBlockUserPresenter2 and Account with an l_2 callback. Any nonzero tag
 * reloads a Status through a MyLogger and a MstTimelineViewModel with an a_2 callback. All fields
 * are untyped or loosely typed and are cast in invoke().
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

import kq.a_2;
import kq.l_2;

import vp.e_2;

public final class MstUnblockConfirmSupplier implements a_2 {
    public final Object source;
    public final Object target;
    public final Object item;
    /**
     * Stored as e_2, but invoke() casts it to l_2 for tag 0 and to a_2 otherwise. The object
     * passed in must also be the matching type.
     */
    public final e_2 callback;
    public final int tag;

    @Override
    public final Object invoke() {
        if (this.tag != 0) {
            return MstTootLongClickMenuPresenterKt.reloadAction((MyLogger) this.source, (MstTimelineViewModel) this.target, (Status) this.item, (a_2) this.callback);
        }
        return MstBlockUserPresenter2$showUnblockConfirmDialog$1.confirmUnblock((CmpTabContentViewModel) this.source, (MstBlockUserPresenter2) this.target, (Account) this.item, (l_2) this.callback);
    }

    public MstUnblockConfirmSupplier(Object obj, Object obj2, Object obj3, e_2 callback, int i) {
        this.tag = i;
        this.source = obj;
        this.target = obj2;
        this.item = obj3;
        this.callback = callback;
    }
}
