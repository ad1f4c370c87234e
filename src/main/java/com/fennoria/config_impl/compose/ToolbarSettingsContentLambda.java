/*
 * Captures three objects and a case id as a three-argument composable function. Invoke unboxes the
 * changed flags and passes the captured values, the scope and the composer to one of two content
 * builders. Id 0 builds the bottom toolbar settings section. Any other id renders a threadgate
 * option list from a list, the current value and a selection callback.
 */
package com.fennoria.config_impl.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.e0_2;

import com.fennoria.domain.Theme;
import com.fennoria.publish_bsky.compose.ThreadgateSelectDialogPresenterKt;
import com.fennoria.publish_bsky.model.ThreadgateValue;

import java.util.List;

import kq.l_2;

public final class ToolbarSettingsContentLambda implements kq.q_2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public ToolbarSettingsContentLambda(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int composerFlags = ((Integer) changed).intValue();
        switch (this.id) {
            case 0: {
                // The captured values are passed out of order: third is the UI state and second
                // the view model.
                return BottomToolbarSettingsScreenKt.buildSettingsSectionContent((Theme) this.first, (BottomToolbarSettingsUiState) this.third, (BottomToolbarSettingsViewModel) this.second, (e0.e_2) scope, (Composer) composer, composerFlags);
            }
            default: {
                return ThreadgateSelectDialogPresenterKt.renderOptionList((List) this.first, (ThreadgateValue) this.second, (l_2) this.third, (e0_2) scope, (Composer) composer, composerFlags);
            }
        }
    }
}
