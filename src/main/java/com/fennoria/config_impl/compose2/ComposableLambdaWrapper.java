/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * Composer and a changed-flags int. The constructor used fixes variant. The settings-page
 * constructor sets 0 and routes to CmpSettingsScreenKt.SettingsPage, and the boost-notification
 * constructor sets 1 and routes to BoostNotificationClickMenuDialog. Both store content and dirty
 * the same way, while $target and $extra are typed Object so either pair fits, and invoke casts
 * them back by variant.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenterKt;

import kq.p_2;

import androidx.compose.runtime.Composer;

import torvanix.api.entity.Notification;

public final class ComposableLambdaWrapper implements p_2 {
    public final int variant;
    public final kq.a_2 $content;
    public final int $dirty;
    public final Object $extra;
    public final Object $target;

    public ComposableLambdaWrapper(SettingsPageType settingsPageType, kq.a_2 content, kq.l_2 openSettingsPageCallback, int dirty) {
        this.variant = 0;
        this.$target = settingsPageType;
        this.$content = content;
        this.$extra = openSettingsPageCallback;
        this.$dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the two constructors set variant, to 0 or 1, so default always means the
        // boost-notification call.
        switch (this.variant) {
            case 0: {
                SettingsPageType type = (SettingsPageType) this.$target;
                kq.l_2 openSettingsPageCallback = (kq.l_2) this.$extra;
                Composer composer = (Composer) obj;
                // Unboxing means a null obj2 throws NullPointerException here.
                int changed = (Integer) obj2;
                return CmpSettingsScreenKt.SettingsPage(type, this.$content, openSettingsPageCallback, this.$dirty, composer, changed);
            }
            default: {
                Notification boostNotification = (Notification) this.$target;
                MstTimelineViewModel viewModel = (MstTimelineViewModel) this.$extra;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                return MstBoostNotificationClickMenuPresenterKt.BoostNotificationClickMenuDialog(boostNotification, viewModel, this.$content, this.$dirty, composer, changed);
            }
        }
    }

    public ComposableLambdaWrapper(Notification boostNotification, MstTimelineViewModel viewModel, kq.a_2 content, int dirty) {
        this.variant = 1;
        this.$target = boostNotification;
        this.$extra = viewModel;
        this.$content = content;
        this.$dirty = dirty;
    }
}
