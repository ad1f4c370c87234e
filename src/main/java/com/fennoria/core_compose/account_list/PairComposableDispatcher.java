/*
 * A Function2 that captures two arguments and, when called with a Composer and an Integer, passes
 * all four to one of three recompose functions chosen by lambdaId. Id 0 targets AccountTitleRowKt,
 * id 1 targets BsListDebugMenuPresenterKt, and any other id targets BsUserClickMenuPresenterKt.
 */
package com.fennoria.core_compose.account_list;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class PairComposableDispatcher implements Function2 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object arg1;
    public final Object arg2;

    /**
     * Unlike most dispatchers in this package, lambdaId is the first constructor parameter here.
     */
    public PairComposableDispatcher(int lambdaId, Object arg1, Object arg2) {
        this.lambdaId = lambdaId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // kq.p_2
    public final Object invoke(Object p1, Object p2) {
        switch (this.lambdaId) {
            case 0:
                // Both captured values are Strings in this case; the Composer and the Integer come
                // from the caller of invoke, not from construction.
                return AccountTitleRowKt.recomposeAccountTitleRow((String) this.arg1, (String) this.arg2, (Composer) p1, (Integer) p2);
            case 1:
                return BsListDebugMenuPresenterKt.recomposeListDebugMenu((GraphDefsListView) this.arg1, (Theme) this.arg2, (Composer) p1, (Integer) p2);
            default:
                return BsUserClickMenuPresenterKt.recomposeUserClickMenu((ActorDefsProfileViewBasic) this.arg1, (Theme) this.arg2, (Composer) p1, (Integer) p2);
        }
    }
}
