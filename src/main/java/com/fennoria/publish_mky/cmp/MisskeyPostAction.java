/*
 * Each invoke returns MisskeyPublishViewModel$post$1.getDraftSaveFailedMessage() and keeps no
 * state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyPostAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$post$1.getDraftSaveFailedMessage();
    }
}
