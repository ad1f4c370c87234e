/*
 * Picks an action by kind: kind 0 hands a PrefUtil2.Editor to editPrefs, and every other kind
 * treats the argument as a Context and builds the temporarily-disable-mute menu action.
 */
package com.fennoria.publish_cross;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

public final class CrossPostPrefsOrMenuInvoker implements OneArgFunction {
    public final int kind;

    public CrossPostPrefsOrMenuInvoker(int i) {
        this.kind = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CrossPostViewModel.ScreenListenerImpl.editPrefs((PrefUtil2.Editor) obj);
            default:
                return MenuActionType.createTemporarilyDisableMuteAction((Context) obj);
        }
    }
}
