/*
 * Captures a size, theme and change mask, and on invoke renders the blocking text preview with
 * them plus the composer and the unboxed incoming mask.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

public final class ViewModelHost implements kq.p_2 {
    public final float size;
    public final Theme theme;
    public final int changedFlags;

    /**
     * Takes size and changedFlags before theme, the same order FakeStatusBarLambda uses.
     */
    public ViewModelHost(float size, int changedFlags, Theme theme) {
        this.size = size;
        this.theme = theme;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 c = (androidx.compose.runtime.a_2) obj;
        int changed = (Integer) obj2;
        return BlockingTextKt.previewBlockingText(this.size, this.theme, this.changedFlags, c, changed);
    }
}
