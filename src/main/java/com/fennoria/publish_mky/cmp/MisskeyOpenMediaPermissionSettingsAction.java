/*
 * Each invoke returns
 * MisskeyPublishViewModel$openMediaPermissionSettings$1.openAppSettingsMessage(); the class keeps
 * no state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyOpenMediaPermissionSettingsAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$openMediaPermissionSettings$1.openAppSettingsMessage();
    }
}
