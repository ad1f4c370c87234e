/*
 * Holds only a case id and acts as a one-argument function. Id 0 passes a preferences editor to
 * saveSettingsEdit, and id 1 passes a j0_2 value to onDrawIndicator. Any other id builds a
 * return-mute-to-active action from an Android Context.
 */
package com.fennoria.config_impl.compose;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.pullrefresh.MyPullRefreshIndicatorKt;
import com.fennoria.ui_core.domain.MenuActionType;

import h3.j0_2;

import kq.l_2;

public final class ToolbarSettingsPrefLambda implements l_2 {
    public final int id;

    public ToolbarSettingsPrefLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsViewModel.saveSettingsEdit((PrefUtil2.Editor) obj);
            }
            case 1: {
                return MyPullRefreshIndicatorKt.onDrawIndicator((j0_2) obj);
            }
            default: {
                return MenuActionType.createReturnMuteToActiveAction((Context) obj);
            }
        }
    }
}
