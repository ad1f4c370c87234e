/*
 * Captures a theme, message text and two callbacks, then forwards them to
 * MediaPermissionMessageAreaKt.permissionMessageContent together with an e0_2 receiver, the
 * Composer and an Integer when invoked as a Function3.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import app.ui.lambda.e0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class MediaPermissionMessageAreaContentLambda
    implements Function3{
    public final Function0 firstAction;
    public final String message;
    public final Function0 secondAction;
    public final Theme theme;
    public MediaPermissionMessageAreaContentLambda(Theme $theme, String $message, Function0 noArgFunction, Function0 noArgFunction2) {
        this.firstAction = noArgFunction;
        this.message = $message;
        this.secondAction = noArgFunction2;
        this.theme = $theme;
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Passes firstAction, message, theme, secondAction. Both actions are Function0, so
        // swapping them in either place would compile and silently swap the callbacks.
        return MediaPermissionMessageAreaKt.permissionMessageContent(this.firstAction, this.message, this.theme, this.secondAction, (e0_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
