/*
 * Captures a theme, a compact flag, two content callbacks and a page index. When Compose calls it
 * with a Composer and change flags, it forwards all of them to
 * UniversalPagerKt.invokeUniversalPager.
 */
package com.fennoria.core_compose.universal_post;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UniversalPagerLambda implements Function2 {
    public final Function0 primaryContent;
    public final int pageIndex;
    public final boolean isCompact;
    public final Theme theme;
    public final Function0 secondaryContent;

    /**
     * The constructor's parameter order differs from the order used in invoke, so adding or
     * reordering fields must keep both in step.
     */
    public UniversalPagerLambda(int pageIndex, Theme theme, Function0 primaryContent, Function0 secondaryContent, boolean isCompact) {
        this.isCompact = isCompact;
        this.theme = theme;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.pageIndex = pageIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // changed arrives boxed and is unboxed with intValue; a null would throw
        // NullPointerException.
        return UniversalPagerKt.invokeUniversalPager(this.theme, this.isCompact, this.primaryContent, this.secondaryContent, this.pageIndex, (Composer) composer, ((Integer) changed).intValue());
    }
}
