/*
 * Each invoke returns MisskeyPublishViewModel$linkToOtherPost$3.loadStartMessage() and keeps no
 * state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyLinkToOtherPostAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$linkToOtherPost$3.loadStartMessage();
    }
}
