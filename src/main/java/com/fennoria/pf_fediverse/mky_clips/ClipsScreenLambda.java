/*
 * Captures eight values from the clips screen and replays them when called as a three-argument
 * composable body. invoke unpacks a ColumnScope, a Composer and an int change mask, then passes
 * the eight captured fields, followed by those three, to MkyClipsScreenKt.MkyClipsScreen$lambda$0
 * and returns its result.
 */
package com.fennoria.pf_fediverse.mky_clips;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import app.ui.compose.CollectScope;

import functions.Function3;

import java.util.List;
import java.util.Set;

import app.ui.lambda.ColumnScope;

import platform.ComposeHost;

import runtime.ComposeStateValue;
import runtime.MutableComposeStateValue;

public final class ClipsScreenLambda implements Function3 {
    public final Theme theme;
    public final List clips;
    public final Set disableSelectedIds;
    public final float textSize;
    public final ComposeHost modifier;
    public final CollectScope uriHandler;
    public final ComposeStateValue context;
    public final MkyClipsViewModel viewModel;

    /**
     * Parameter names do not match the fields they fill, and the assignments below define the
     * mapping: for example, listState goes into uriHandler, connection into clips, and height into
     * theme.
     */
    public ClipsScreenLambda(ComposeHost settings, CollectScope listState, MutableComposeStateValue item, List connection, Set initialValue, MkyClipsViewModel td, float scale, Theme height) {
        this.modifier = settings;
        this.uriHandler = listState;
        this.context = item;
        this.clips = connection;
        this.disableSelectedIds = initialValue;
        this.viewModel = td;
        this.textSize = scale;
        this.theme = height;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        ColumnScope columnScope = (ColumnScope) object;
        Composer composer = (Composer) object2;
        // The third argument is unboxed from Integer, so a null here throws NullPointerException,
        // and any argument of the wrong type throws ClassCastException.
        int $changed = (Integer) object3;
        return MkyClipsScreenKt.MkyClipsScreen$lambda$0(this.modifier, this.uriHandler, this.context, this.clips, this.disableSelectedIds, this.viewModel, this.textSize, this.theme, columnScope, composer, $changed);
    }
}
