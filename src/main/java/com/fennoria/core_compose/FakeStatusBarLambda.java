/*
 * Captures a size, theme and change mask, and on each two-argument invoke renders the fake status
 * bar preview with them plus the composer and the unboxed incoming mask.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

public final class FakeStatusBarLambda implements kq.p_2 {
    public final Theme theme;
    public final float size;
    public final int changedFlags;

    /**
     * The constructor takes size and changedFlags before theme, unlike the field order.
     */
    public FakeStatusBarLambda(float size, int changedFlags, Theme theme) {
        this.theme = theme;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 c = (androidx.compose.runtime.a_2) obj;
        int changed = (Integer) obj2;
        return PreviewThemeDesignContentKt.fakeStatusBarContent(this.size, this.theme, this.changedFlags, c, changed);
    }
}
