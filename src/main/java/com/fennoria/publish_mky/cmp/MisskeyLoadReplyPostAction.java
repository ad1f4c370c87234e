/*
 * Each invoke returns MisskeyPublishViewModel$loadReplyPost$1.accountIdNullMessage() and keeps no
 * state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyLoadReplyPostAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$loadReplyPost$1.accountIdNullMessage();
    }
}
