/*
 * A Function1 whose index picks between two unrelated static mappings. Index 0 calls isVideoMode
 * on a PaneInfo, and any other index passes a Context to createAddListToHomeTabAction.
 */
package com.fennoria.pf_bsky.profile.presenter;

import android.content.Context;

import com.fennoria.domain.PaneInfo;
import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.jvm.functions.Function1;

public final class ProfileMenuContextMapper implements Function1 {
    // Selects which target invoke() forwards to.
    public final int index;

    /**
     * The argument type is set by the index alone, so callers must match the two. A mismatch
     * throws ClassCastException in invoke().
     */
    public ProfileMenuContextMapper(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return ShowBsProfileOtherMenuPresenter.isVideoMode((PaneInfo) obj);
            default:
                return MenuActionType.createAddListToHomeTabAction((Context) obj);
        }
    }
}
