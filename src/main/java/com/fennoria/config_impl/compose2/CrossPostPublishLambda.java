/*
 * Holds one of two one-argument callbacks, and the constructor that runs decides which. Type 0
 * forwards a TapExAction to TimelineActionSettingsScreenKt.onTapActionSelected, and type 1
 * forwards a ShareToService to CrossPostPublishContentKt.onServiceSelected. The three Object
 * fields are shared slots whose meaning depends on type, so each branch casts them back to what
 * its constructor stored.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Edition;
import com.fennoria.domain.TapExAction;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import zq.k1_2;

public final class CrossPostPublishLambda implements kq.l_2 {
    public final int type;
    public final i1.r1_2 stateHolder;
    public final Object uiState;
    public final Object callback;
    public final Object listener;

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        // Any type other than 0 takes the cross-post branch; only the two constructors set type,
        // so it is always 0 or 1.
        if (this.type == 0) {
            return TimelineActionSettingsScreenKt.onTapActionSelected(stateHolder, (zq.v0_2) callback, (Edition) listener, (i1.r1_2) uiState, (TapExAction) obj);
        } else {
            return CrossPostPublishContentKt.onServiceSelected((CrossPostUiState) uiState, (kq.l_2) callback, (CrossPostViewModel.ScreenListener) listener, stateHolder, (ShareToService) obj);
        }
    }

    /**
     * Stores the flow in callback, the edition in listener and the second state in uiState, and
     * the type 0 branch reads them back in those roles.
     */
    public CrossPostPublishLambda(i1.r1_2 stateHolder, k1_2 flow, Edition edition, i1.r1_2 state) {
        this.type = 0;
        this.stateHolder = stateHolder;
        this.callback = flow;
        this.listener = edition;
        this.uiState = state;
    }

    public CrossPostPublishLambda(CrossPostUiState crossPostUiState, kq.l_2 onSelect, CrossPostViewModel.ScreenListener screenListener, i1.r1_2 state) {
        this.type = 1;
        this.uiState = crossPostUiState;
        this.callback = onSelect;
        this.listener = screenListener;
        this.stateHolder = state;
    }
}
