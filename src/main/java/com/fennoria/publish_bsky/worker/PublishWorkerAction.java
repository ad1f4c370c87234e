/*
 * Defers a message lookup keyed by arg until invoke: kind 0 asks
 * BlueskyPublishWorker.getPublishFailedMessage, and any other kind asks
 * MisskeyPublishViewModel.getSaveToDraftLogMessage.
 */
package com.fennoria.publish_bsky.worker;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

/**
 * kind に応じて arg を渡す呼び出し先を切り替える NoArgFunction。
 */
public final class PublishWorkerAction implements Function0 {

    public final int kind;
    public final long arg;

    /**
     * Parameters come as arg then kind, the reverse of the field order, so callers must not swap
     * them.
     */
    public PublishWorkerAction(long arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return BlueskyPublishWorker.getPublishFailedMessage(arg);
            default:
                return MisskeyPublishViewModel.getSaveToDraftLogMessage(arg);
        }
    }
}
