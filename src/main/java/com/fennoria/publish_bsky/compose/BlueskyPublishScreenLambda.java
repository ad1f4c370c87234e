/*
 * Casts the first argument to a Compose Composer and the second to the change mask, then returns
 * whatever the publish-label renderer returns.
 */
package com.fennoria.publish_bsky.compose;

public final class BlueskyPublishScreenLambda implements kq.Function2 {

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p0;
        int $changed = (Integer) p1;
        return ComposableSingletons$BlueskyPublishScreenKt.renderPublishLabel(runtime, $changed);
    }
}
