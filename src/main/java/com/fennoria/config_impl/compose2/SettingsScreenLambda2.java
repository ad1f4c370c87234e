/*
 * Serves two composable bodies from one class: the constructor used fixes mode, and mode decides
 * on every invoke whether the call goes to the confirm-settings section or to the Bluesky
 * reply-to-post section. The primary and secondary fields hold different types in each mode and
 * are cast back in invoke.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import column.ColumnScope;

import functions.Function3;

import app.ui.lambda.ComposeScope;

import state.ActionContext;
import state.ComposeStateValue;

public final class SettingsScreenLambda2
implements Function3 {
    /**
     * Set to 0 by the flavor-constants constructor and to 1 by the view-model constructor; invoke
     * treats any nonzero value as the second case.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Theme theme;

    public SettingsScreenLambda2(FlavorConstants flavorConstants, Edition edition, Theme theme) {
        this.mode = 0;
        this.primary = edition;
        this.theme = theme;
        this.secondary = flavorConstants;
    }

    public SettingsScreenLambda2(Theme theme, BlueskyPublishViewModel blueskyPublishViewModel, ActionContext actionContext) {
        this.mode = 1;
        this.theme = theme;
        this.primary = blueskyPublishViewModel;
        this.secondary = actionContext;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            return BlueskyPublishScreenKt.replyToPostSectionContent((Theme)this.theme, (BlueskyPublishViewModel)this.primary, (ComposeStateValue)this.secondary, (ColumnScope)scope, (Composer)composer, (Integer)changed);
        }
        // In mode 0, primary holds the edition and secondary holds the flavor constants, which
        // matches these casts.
        return ConfirmSettingsScreenKt.confirmSettingsSection((Edition)this.primary, (Theme)this.theme, (FlavorConstants)this.secondary, (ComposeScope)scope, (Composer)composer, (Integer)changed);
    }
}
