package com.fennoria.publish_mst.cmp;

import com.fennoria.domain.TPAccount;

import kq.l_2;
import kq.p_2;

/**
 * Runs when the selected account changes and passes the new account to the navigation helper
 * together with the callback.
 */
public final class PublishAccountChangeHandler implements l_2 {
    public final p_2 callback;
    public final MastodonPublishViewModel viewModel;

    public PublishAccountChangeHandler(MastodonPublishViewModel viewModel, p_2 callback) {
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        TPAccount it = (TPAccount) p1;
        return MastodonPublishScreenKt$MastodonPublishScreen$4$1.navigateToOtherServicePublish(this.callback, this.viewModel, it);
    }
}
