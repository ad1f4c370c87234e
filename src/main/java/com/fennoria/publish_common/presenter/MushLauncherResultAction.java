/*
 * Stateless no-argument action that returns the result of
 * PublishDelegate$onMushLauncherResult$1.showSoftInputLabel.
 */
package com.fennoria.publish_common.presenter;

import kq.NoArgFunction;

public final class MushLauncherResultAction implements NoArgFunction {
    @Override // kq.NoArgFunction
    public final Object invoke() {
        return PublishDelegate$onMushLauncherResult$1.showSoftInputLabel();
    }
}
