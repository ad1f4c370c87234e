/*
 * Captures the theme, scale, UI config and preview state so that
 * PreviewUniversalPostContentKt.renderTitle can run later as a Function2 supplied only with the
 * Composer and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Theme;

import i1.q3_2;
import i1.r1_2;

import kotlin.jvm.functions.Function2;

public final class UniversalPostContentPreviewLambda
    implements Function2{
    public final float scale;
    public final ComposeUIConfig uiConfig;
    public final q3_2 previewState;
    public final Theme theme;
    public UniversalPostContentPreviewLambda(Theme $theme, float f, ComposeUIConfig $uiConfig, r1_2 $previewState) {
        this.scale = f;
        this.uiConfig = $uiConfig;
        // The parameter is declared as r1_2 but stored as q3_2, which compiles only because r1_2
        // is assignable to q3_2.
        this.previewState = $previewState;
        this.theme = $theme;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return PreviewUniversalPostContentKt.renderTitle(this.theme, this.scale, this.uiConfig, this.previewState, (Composer) obj, (Integer) obj2);
    }
}
