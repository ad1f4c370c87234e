/*
 * Kotlin Function2 adapter that captures a theme, a mode and a content callback. When invoked with
 * a Composer and an Integer, it calls descriptionAreaEntry$lambda$11 with the captured values
 * followed by the two arguments.
 */
package com.fennoria.login_bluesky;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BlueskyLoginComposableFunction2 implements Function2 {
    public final Function1 content;
    public final int mode;
    public final Theme theme;

    public BlueskyLoginComposableFunction2(int mode, Theme theme, Function1 content) {
        this.theme = theme;
        this.content = content;
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return BlueskyLoginScreenKt.descriptionAreaEntry$lambda$11(this.theme, this.mode, this.content, (Composer) first, ((Integer) second).intValue());
    }
}
