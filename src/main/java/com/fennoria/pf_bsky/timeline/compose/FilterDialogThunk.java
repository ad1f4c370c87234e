package com.fennoria.pf_bsky.timeline.compose;

import kq.NoArgFunction;
import kq.OneArgFunction;

/**
 * Defers the filter choice until invoke, passing the stored discriminator through as the selected
 * filter.
 */
public final class FilterDialogThunk implements NoArgFunction {
    public final OneArgFunction filterContent;

    public FilterDialogThunk(OneArgFunction filterContent, int discriminator) {
        this.filterContent = filterContent;
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke() {
        return BsRepliesFilterDialogKt.selectFilter(discriminator, filterContent);
    }

    public final int discriminator;
}
