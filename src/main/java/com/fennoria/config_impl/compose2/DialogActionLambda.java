/*
 * Runs one of four click handlers later, on demand. The constructor stores up to three captured
 * values and an index. invoke() casts those values to the types the chosen handler takes and
 * returns that handler's result. Index 0 goes to the theme URL parameter handler, 1 to the account
 * menu handler and 2 to the replies filter handler. Any other index goes to the media entity
 * handler, so the values must be passed in that handler's parameter order.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.core.theme.ThemeUrlParamName;
import com.fennoria.core_compose.account_list.AccountSubMenuDialogKt;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import a3.g4_2;
import i1.r1_2;
import kq.a_2;
import kq.l_2;

public final class DialogActionLambda implements a_2 {
    // Selects which lambda body invoke() runs
    public final int functionIndex;
    /**
     * The three values are stored as Object. A value of the wrong type for the chosen index fails
     * only when invoke() casts it, with a ClassCastException, not at construction.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DialogActionLambda(Object obj, Object obj2, Object obj3, int i) {
        this.functionIndex = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final Object invoke() {
        Object themeUrlParamResult;
        Object accountMenuResult;
        Object repliesFilterResult;
        Object mediaEntityResult;
        int i2 = this.functionIndex;
        switch (i2) {
            case 0:
                themeUrlParamResult = ThemeConfigScreenKt.onThemeUrlParamClick((ThemeConfigViewModel2) this.arg1, (ThemeUrlParamName) this.arg2, (r1_2) this.arg3);
                return themeUrlParamResult;
            case 1:
                accountMenuResult = AccountSubMenuDialogKt.onAccountMenuClick((l_2) this.arg1, (TPAccount) this.arg2, (a_2) this.arg3);
                return accountMenuResult;
            case 2:
                repliesFilterResult = BsRepliesFilterDialogKt.onRepliesFilterSelected((PaneInfo) this.arg1, (BsTimelineViewModel) this.arg2, (r1_2) this.arg3);
                return repliesFilterResult;
            default:
                mediaEntityResult = BsStatusTapMenuPresenterKt.onMediaEntityClick((g4_2) this.arg1, (RenderMediaEntity) this.arg2, (a_2) this.arg3);
                return mediaEntityResult;
        }
    }
}
