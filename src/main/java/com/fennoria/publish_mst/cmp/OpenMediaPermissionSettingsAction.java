/*
 * A stateless no-argument function that returns the result of openingSettingsMessage on
 * MastodonPublishViewModel$openMediaPermissionSettings$1.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class OpenMediaPermissionSettingsAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$openMediaPermissionSettings$1.openingSettingsMessage();
    }
}
