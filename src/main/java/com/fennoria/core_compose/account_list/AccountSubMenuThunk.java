/*
 * A zero-argument callable that holds two arguments and a callback, and on invoke forwards all
 * three to one of two handlers chosen by lambdaId. Id 0 calls
 * AccountSubMenuDialogKt.onAccountSelected with a Function1 and a TPAccount. Any other id calls
 * BsStatusTapMenuPresenterKt.onTextMenuSelected with a String and a BsTimelineViewModel.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountSubMenuThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * arg1 and arg2 are typed only as Object, and invoke casts them to suit the branch taken, so a
     * type that does not match the id throws ClassCastException when invoke runs, not at
     * construction.
     */
    public final Object arg1;
    public final Object arg2;
    public final Function0 callback;

    public AccountSubMenuThunk(Object arg1, Object arg2, Function0 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.callback = callback;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return AccountSubMenuDialogKt.onAccountSelected((Function1) this.arg1, (TPAccount) this.arg2, this.callback);
            default:
                return BsStatusTapMenuPresenterKt.onTextMenuSelected((String) this.arg1, (BsTimelineViewModel) this.arg2, this.callback);
        }
    }
}
