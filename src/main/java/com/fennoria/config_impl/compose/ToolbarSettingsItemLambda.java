/*
 * Captures three objects and a case id as a one-argument function. Invoke casts the captured
 * values according to the id and forwards them with the argument. Id 0 builds the toolbar settings
 * scope from a theme, view model, UI state and the passed b0_2 value. Any other id handles a link
 * click on a status and receives the link as a String.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;

import app.ui.compose.b0_2;

import kq.l_2;

import torvanix.api.entity.Status;

public final class ToolbarSettingsItemLambda implements l_2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public ToolbarSettingsItemLambda(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.buildSettingsScope((Theme) this.first, (BottomToolbarSettingsViewModel) this.second, (BottomToolbarSettingsUiState) this.third, (b0_2) obj);
            }
            default: {
                return MstPostItemKt.onLinkClick((HapticFeedbackProvider) this.first, (MstTimelineScreenListener) this.second, (Status) this.third, (String) obj);
            }
        }
    }
}
