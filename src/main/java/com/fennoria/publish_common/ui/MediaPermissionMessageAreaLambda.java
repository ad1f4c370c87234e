/*
 * Adapts ComposableSingletons$MediaPermissionMessageAreaKt.renderMediaPermissionMessage to
 * Function3, taking a RowScope receiver, a Composer and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class MediaPermissionMessageAreaLambda
    implements Function3{
    public MediaPermissionMessageAreaLambda() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Keeps no state, so one instance can be shared.
        return ComposableSingletons$MediaPermissionMessageAreaKt.renderMediaPermissionMessage((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
