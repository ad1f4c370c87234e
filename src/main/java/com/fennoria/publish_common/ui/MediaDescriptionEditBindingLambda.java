/*
 * Captures two callbacks and a theme so that MediaDescriptionTopBar can later be invoked as a
 * Function2 supplied only with the Composer and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MediaDescriptionEditBindingLambda
    implements Function2{
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Theme theme;
    public MediaDescriptionEditBindingLambda(Theme $theme, Function0 noArgFunction, Function0 noArgFunction2) {
        this.firstAction = noArgFunction;
        this.secondAction = noArgFunction2;
        this.theme = $theme;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Theme is the first constructor argument but the third in this call, after both actions.
        return MediaDescriptionEditPresenterKt.MediaDescriptionTopBar(this.firstAction, this.secondAction, this.theme, (Composer) obj, (Integer) obj2);
    }
}
