/*
 * Stateless Compose callback that passes its Composer and Integer change argument to
 * renderDebugTitle and returns the result.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class ConversationLongClickMenuComposable implements Function2 {


    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$MstConversationLongClickMenuPresenterKt.renderDebugTitle((Composer) composer, (Integer) changed);
    }
}
