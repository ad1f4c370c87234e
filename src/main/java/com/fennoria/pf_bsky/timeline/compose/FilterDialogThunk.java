/*
 * Defers a call to BsRepliesFilterDialogKt.selectFilter. The constructor stores a one-argument
 * function and an int, and each invoke passes them to that call, int first, and returns its
 * result.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterDialogThunk implements Function0 {
    public final Function1 filterContent;

    public FilterDialogThunk(Function1 filterContent, int discriminator) {
        this.filterContent = filterContent;
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke() {
        return BsRepliesFilterDialogKt.selectFilter(discriminator, filterContent);
    }

    public final int discriminator;
}
