/*
 * Each invoke returns MisskeyPublishViewModel$showPreview$5.returnUnit() and keeps no state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyPreviewAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$showPreview$5.returnUnit();
    }
}
