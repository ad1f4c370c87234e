/*
 * Adapts a one-argument invoke to account selection: the argument is cast to TPAccount and passed,
 * with the captured action and view model, to
 * MisskeyPublishScreenKt$MisskeyPublishScreen$4$1.publishToOtherService, whose result is returned.
 */
package com.fennoria.publish_mky.cmp;

import com.fennoria.domain.TPAccount;

public final class MisskeyAccountSelectedAction implements kq.l_2 {
    public final kq.p_2 action;
    public final MisskeyPublishViewModel viewModel;

    public MisskeyAccountSelectedAction(MisskeyPublishViewModel misskeyPublishViewModel, kq.p_2 action) {
        this.action = action;
        this.viewModel = misskeyPublishViewModel;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        return MisskeyPublishScreenKt$MisskeyPublishScreen$4$1.publishToOtherService(this.action, this.viewModel, (TPAccount) obj);
    }
}
