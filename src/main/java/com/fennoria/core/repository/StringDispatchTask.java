/*
 * Returns one of two log messages built from the captured reason string, choosing by the stored
 * handler.
 */
package com.fennoria.core.repository;

import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromLikeTabUseCase;

/**
 * Builds a message from the captured string; the handler index selects which one.
 */
public final class StringDispatchTask implements kq.a_2 {
    public final int $captured_local_variable$0;
    public final String $reason;

    /**
     * The reason comes first and the handler second; handler 0 picks the loaded-from-file message
     * and every other value picks the remove message.
     */
    public StringDispatchTask(String reason, int handler) {
        $captured_local_variable$0 = handler;
        $reason = reason;
    }

    @Override
    public final Object invoke() {
        switch ($captured_local_variable$0) {
            case 0:
                return AbstractCacheFileRepository2.loadedFromFileMessage($reason);
            default:
                return BsRemoveFromLikeTabUseCase.buildRemoveLogMessage($reason);
        }
    }
}
