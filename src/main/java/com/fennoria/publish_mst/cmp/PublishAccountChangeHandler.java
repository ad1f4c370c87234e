/*
 * Turns a one-argument call carrying a TPAccount into a call to navigateToOtherServicePublish,
 * along with the callback and view model captured at construction.
 */
package com.fennoria.publish_mst.cmp;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PublishAccountChangeHandler implements Function1 {
    public final Function2 callback;
    public final MastodonPublishViewModel viewModel;

    /**
     * The view model comes first here, but the delegate takes the callback first, so invoke swaps
     * them.
     */
    public PublishAccountChangeHandler(MastodonPublishViewModel viewModel, Function2 callback) {
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        TPAccount it = (TPAccount) p1;
        return MastodonPublishScreenKt$MastodonPublishScreen$4$1.navigateToOtherServicePublish(this.callback, this.viewModel, it);
    }
}
