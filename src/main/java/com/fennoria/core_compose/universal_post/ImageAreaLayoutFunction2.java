/*
 * Holds a kind, a flag and a count and hands them to UniversalImageAreaKt.recomposeImageGrid
 * together with the Composer and Integer that invoke receives.
 */
package com.fennoria.core_compose.universal_post;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ImageAreaLayoutFunction2 implements Function2 {
    public final int dispatchKind;
    public final boolean flag;
    public final int count;

    public ImageAreaLayoutFunction2(int dispatchKind, int count, boolean flag) {
        this.dispatchKind = dispatchKind;
        this.flag = flag;
        this.count = count;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The constructor takes (dispatchKind, count, flag), but the call passes flag before
        // count, so the order must follow recomposeImageGrid and not the constructor.
        return UniversalImageAreaKt.recomposeImageGrid(
                dispatchKind,
                flag,
                count,
                (Composer) arg0,
                (Integer) arg1);
    }
}
