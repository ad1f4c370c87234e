/*
 * No-argument function that passes its stored i1.r1_2 to PublishSettingsScreenKt when selector is
 * 0 and to BsPostItemKt for any other value.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

public final class SettingsActionSupplier implements kq.a_2 {
    public final int selector;
    public final i1.r1_2 target;

    /**
     * target is declared as i1.r1_2, so, unlike the Object-typed dispatchers, no cast can fail at
     * invoke.
     */
    public SettingsActionSupplier(int selector, i1.r1_2 target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PublishSettingsScreenKt.publishSettingsStateLambda(target);
            default:
                return BsPostItemKt.postItemStateLambda(target);
        }
    }
}
