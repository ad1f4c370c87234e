/*
 * Adapts two one-argument static calls to invoke, choosing by kind. Kind 0 passes a
 * MyTrafficInterceptor target and the argument cast to v_2.a_2. Any other value passes a
 * BlueskyPublishViewModel target and the argument cast to BsSensitiveType.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.core_bsky.BsSensitiveType;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import cs.v_2;

public final class SensitiveTypeLambda implements kq.l_2 {
    public final int kind;
    public final Object target;

    public SensitiveTypeLambda(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke(final Object object) {
        switch (this.kind) {
            default -> {
                return BlueskyPublishViewModel.onSensitiveTypeSelected((BlueskyPublishViewModel) this.target, (BsSensitiveType) object);
            }
            case 0 -> {
                return MyTrafficInterceptor.interceptChain((MyTrafficInterceptor) this.target, (v_2.a_2) object);
            }
        }
    }
}
