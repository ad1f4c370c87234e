/*
 * Captures a theme, an edition and an action context, then on each call forwards them with the
 * scope, composer and change value, cast to their types, to TweetTextSection and returns its
 * result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import functions.Function3;

import app.ui.lambda.ComposeScope;

import state.ActionContext;

public final class PublishSettingsLambda implements Function3 {
    public final Theme theme;
    public final Edition edition;
    public final ActionContext host;

    /**
     * The constructor order is edition, theme, host, but the callee receives theme first, so check
     * both orders when changing either.
     */
    public PublishSettingsLambda(Edition edition, Theme theme, ActionContext host) {
        this.theme = theme;
        this.edition = edition;
        this.host = host;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ComposeScope composeScope = (ComposeScope) scope;
        Composer composerValue = (Composer) composer;
        int changedValue = (Integer) changed;
        return PublishSettingsScreenKt.TweetTextSection(theme, edition, host, composeScope, composerValue, changedValue);
    }
}
