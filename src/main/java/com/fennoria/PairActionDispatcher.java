package com.fennoria;

import com.fennoria.core_compose.HashtagListMenuPresenterKt;
import com.fennoria.domain.AccountId;

import jp.quasatro.util.MyLogger;

/**
 * Three-argument dispatcher; the p1 to p3 types depend on the index, being FennoRia and two
 * AccountIds for index 0 and String, MyLogger and a supplier otherwise.
 */
public final class PairActionDispatcher implements kq.a_2 {
    public final int index;
    public final Object p1;
    public final Object p2;
    public final Object p3;

    public PairActionDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.p1 = obj;
        this.p2 = obj2;
        this.p3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return FennoRia.accountChangedMessage((FennoRia) this.p1, (AccountId) this.p2, (AccountId) this.p3);
            // Any index other than 0 lands here.
            default:
                return HashtagListMenuPresenterKt.pinHashtag((String) this.p1, (MyLogger) this.p2, (kq.a_2) this.p3);
        }
    }
}
