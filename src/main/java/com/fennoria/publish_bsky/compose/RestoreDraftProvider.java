/*
 * Returns the restore-from-draft description text supplied by the view model's draft coroutine.
 */
package com.fennoria.publish_bsky.compose;

public final class RestoreDraftProvider implements kq.Function0 {

    @Override
    public final Object invoke() {
        String message = BlueskyPublishViewModel$restoreFromDraft$1.describeRestoreFromDraft();
        return message;
    }
}
