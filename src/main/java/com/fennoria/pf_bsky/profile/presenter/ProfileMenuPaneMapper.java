/*
 * A Function1 that maps its argument through one of three static helpers chosen by index. Index 0
 * passes a PaneInfo to isMediaMode, 1 passes its argument to noOpWithState, and any other index
 * passes a Context to createReplyAction.
 */
package com.fennoria.pf_bsky.profile.presenter;

import android.content.Context;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.ui_core.domain.MenuActionType;

import k3.r1_2;

import kotlin.jvm.functions.Function1;

public final class ProfileMenuPaneMapper implements Function1 {
    // Selects which target invoke() forwards to.
    public final int index;

    /**
     * Only the index is kept, so the argument's required type depends entirely on the value given
     * here.
     */
    public ProfileMenuPaneMapper(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return ShowBsProfileOtherMenuPresenter.isMediaMode((PaneInfo) obj);
            case 1:
                return MstPostItemKt.noOpWithState((r1_2) obj);
            // Index 2, and every value other than 0 or 1, ends here.
            default:
                return MenuActionType.createReplyAction((Context) obj);
        }
    }
}
