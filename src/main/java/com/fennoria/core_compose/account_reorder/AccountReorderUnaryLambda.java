/*
 * Binds two captured objects into a one-argument function. invoke picks one of three static
 * targets by the case number, passes both captures first and the call's argument last, and returns
 * the target's result.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.domain.UserWrap;
import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserListDialogKt;

import androidx.compose.foundation.layout.BoxScope;

import common.ScreenHost;

import java.util.List;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class AccountReorderUnaryLambda implements Function1 {
    public final int caseIndex;
    public final Object capture;
    public final Object capture2;

    /**
     * The case number comes first, then the captures in the order the target takes them.
     */
    public AccountReorderUnaryLambda(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.capture = obj;
        this.capture2 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 0 expects a BoxScope argument, case 1 a Float, and the default case a UserWrap. Any
        // other case number is handled as the default.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderScreenKt.accountItemsContent((AccountReorderUiState) this.capture, (ScreenHost) this.capture2, (BoxScope) obj);
            case 1:
                return BsChatListScreenKt.invokeOnClick((Function1) this.capture, (ConvoDefsConvoView) this.capture2, (Float) obj);
            default:
                return MkyUserListDialogKt.selectUserById((List) this.capture, (Function1) this.capture2, (UserWrap) obj);
        }
    }
}
