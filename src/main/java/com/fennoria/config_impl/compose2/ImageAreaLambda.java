/*
 * Holds a callback and, on invoke(), passes it to ThemeConfigScreenKt.invokeCallback for index 0
 * or to UniversalImageAreaKt.invokeCallback otherwise, returning that helper's result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;

import kq.a_2;
import kq.l_2;

public final class ImageAreaLambda implements a_2 {
    // Selects which lambda body invoke() runs
    public final int functionIndex;
    public final l_2 callback;

    public ImageAreaLambda(l_2 callback, int i) {
        this.functionIndex = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object themeConfigResult;
        Object imageAreaResult;
        int i = this.functionIndex;
        switch (i) {
            case 0:
                themeConfigResult = ThemeConfigScreenKt.invokeCallback(this.callback);
                return themeConfigResult;
            // Every index other than 0, negative ones included, takes this branch.
            default:
                imageAreaResult = UniversalImageAreaKt.invokeCallback(this.callback);
                return imageAreaResult;
        }
    }
}
