/*
 * No-argument callback that picks one of four static calls by the type code and passes it the
 * single stored target, cast to the type that call needs. The constructor takes the target before
 * the code, and a caller must pair the two correctly or the cast fails when invoke runs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.core.config.ThemeConfig;
import com.fennoria.core_compose.TextSelectionWithMuteSearchDialogKt;
import com.fennoria.domain.ThemeName;
import com.fennoria.publish_common.presenter.PublishDelegate;

public final class MainSettingsGetterLambda implements kq.a_2 {
    public final int type;
    public final Object target;

    @Override // kq.a_2
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return MainSettingsScreenKt.openImageViewerSettings((MainSettingsListener) target);
            case 1:
                return ThemeConfig.describeCurrentDarkOrMainThemeName((ThemeName) target);
            case 2:
                return TextSelectionWithMuteSearchDialogKt.getSelectedText((i1.r1_2) target);
            default:
                // Any code other than 0, 1 or 2 falls through to the PublishDelegate call.
                return PublishDelegate.requestNotificationPermission((PublishDelegate) target);
        }
    }

    public MainSettingsGetterLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
