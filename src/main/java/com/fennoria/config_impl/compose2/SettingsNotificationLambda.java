/*
 * A two-argument composable callback built by one of two constructors, each of which fixes kind
 * and what the untyped fields hold. With kind 0 the fields carry a settings page type and a change
 * listener, and invoke() recomposes the settings page through its back variant. With kind 1 they
 * carry a notification and a timeline view model, and invoke() restarts the boost-notification
 * click-menu dialog. In both cases the captured callback and change flags are forwarded together
 * with the Composer and int supplied at call time.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.l_2;
import kq.p_2;

import torvanix.api.entity.Notification;

public final class SettingsNotificationLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Holds the SettingsPageType for kind 0 and the Notification for kind 1.
     */
    public final Object primary;
    public final a_2 callback;
    /**
     * Holds the change listener for kind 0 and the MstTimelineViewModel for kind 1.
     */
    public final Object secondary;
    public final int changedFlags;

    public SettingsNotificationLambda(SettingsPageType settingsPageType, a_2 callback, l_2 onChange, int changedFlags) {
        this.kind = 0;
        this.primary = settingsPageType;
        this.callback = callback;
        this.secondary = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return CmpSettingsScreenKt.recomposeSettingsPageBack((SettingsPageType) this.primary, this.callback, (l_2) this.secondary, this.changedFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return MstBoostNotificationClickMenuPresenterKt.restartBoostNotificationClickMenuDialog((Notification) this.primary, (MstTimelineViewModel) this.secondary, this.callback, this.changedFlags, composer2, intValue2);
        }
    }

    /**
     * This constructor is the only way to reach the default branch; it stores viewModel in
     * secondary, the field where kind 0 keeps its listener.
     */
    public SettingsNotificationLambda(Notification notification, MstTimelineViewModel viewModel, a_2 callback, int changedFlags) {
        this.kind = 1;
        this.primary = notification;
        this.secondary = viewModel;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }
}
