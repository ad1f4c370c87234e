/*
 * Adapts three unrelated one-argument lambdas to Kotlin's Function1, chosen by a fixed kind. Kind
 * 0 forwards a UniversalPost to the long-click lambda body, kind 1 forwards an m_2 to
 * ReplyTabUpdater's run lambda, and every other kind turns a list into an f0.r0_2.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;

import java.util.List;

import kotlin.jvm.functions.Function1;

import vp.m_2;

public final class UniversalListMappingFunction implements Function1 {
    public final int kind;

    public UniversalListMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return UniversalPostListContent2Kt.onPostLongClicked$lambda$2((UniversalPost) input);
            case 1:
                return ReplyTabUpdater.run$lambda$0((m_2) input);
            default:
                // Expects at least two Number elements: the list [3, 7L] builds f0.r0_2(3, 7),
                // intValue truncates any fraction, and fewer elements throw
                // IndexOutOfBoundsException.
                List list = (List) input;
                return new f0.r0_2(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
        }
    }
}
