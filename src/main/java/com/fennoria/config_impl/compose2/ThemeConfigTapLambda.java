/*
 * No-argument callback built by one of two constructors, and each fixes type and fills the holder,
 * status and theme slots plus callback. Type 0 passes a theme view model, a Theme, the callback
 * and a state to ThemeConfigScreenKt.deleteThemeAndClose. Type 1 passes a logger, a timeline view
 * model, a Status and the callback to MstTootTapMenuPresenterKt.showFavoritedUsersAction.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

public final class ThemeConfigTapLambda implements kq.a_2 {
    public final int type;
    public final kq.a_2 callback;
    public final Object holder;
    public final Object status;
    public final Object theme;

    @Override // kq.a_2
    public final Object invoke() {
        if (this.type == 0) {
            // In this branch the status slot holds a state and the theme slot holds a Theme; in
            // type 1 the theme slot holds the timeline view model instead.
            return ThemeConfigScreenKt.deleteThemeAndClose((ThemeConfigViewModel2) holder, (Theme) theme, callback, (i1.r1_2) status);
        } else {
            return MstTootTapMenuPresenterKt.showFavoritedUsersAction((MyLogger) holder, (MstTimelineViewModel) theme, (Status) status, callback);
        }
    }

    public ThemeConfigTapLambda(ThemeConfigViewModel2 themeConfigViewModel2, Theme theme, kq.a_2 callback, i1.r1_2 state) {
        this.type = 0;
        this.holder = themeConfigViewModel2;
        this.theme = theme;
        this.callback = callback;
        this.status = state;
    }

    public ThemeConfigTapLambda(MyLogger myLogger, MstTimelineViewModel mstTimelineViewModel, Status status, kq.a_2 callback) {
        this.type = 1;
        this.holder = myLogger;
        this.theme = mstTimelineViewModel;
        this.status = status;
        this.callback = callback;
    }
}
