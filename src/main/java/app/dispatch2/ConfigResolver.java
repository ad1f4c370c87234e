/*
 * A one-argument function whose branch is fixed by kind at construction. Kind 0 tests a Resources
 * for night mode, kinds 1 to 3 forward to settings helpers, and any other kind builds a reload
 * menu action from a Context. The argument is cast without checks, so a mismatched argument throws
 * ClassCastException.
 */
package app.dispatch2;

import android.content.Context;
import android.content.res.Resources;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose2.PublishSettingsScreenKt;
import com.fennoria.config_impl.presenter.ShowThumbnailLayoutConfigDialogPresenter;
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter;
import com.fennoria.ui_core.domain.MenuActionType;

public final class ConfigResolver implements kq.l_2 {
    public final int kind;

    public ConfigResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Resources resources = (Resources) value;
                // true when the configuration is in night mode
                int uiMode = resources.getConfiguration().uiMode & 0x30;
                return uiMode == 32;
            case 1:
                return PublishSettingsScreenKt.percentLabelOf((Integer) value);
            case 2:
                return ShowThumbnailLayoutConfigDialogPresenter.applyThumbnailLayout((PrefUtil2.Editor) value);
            case 3:
                return LinkAreaThumbnailSizeDialogPresenter.applyThumbnailSize((PrefUtil2.Editor) value);
            default:
                return MenuActionType.createReloadAction((Context) value);
        }
    }
}
