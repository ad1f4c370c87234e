/*
 * Dispatches a Kotlin Function1 call by a fixed kind. Kind 0 casts the argument to UniversalPost
 * and returns the post-click lambda's result, while any other kind casts it to Function1 and hands
 * it to FediverseUserInfoQueries' insertOrReplace lambda body.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.db.FediverseUserInfoQueries;

import kotlin.jvm.functions.Function1;

public final class UniversalMappingFunction implements Function1 {
    public final int kind;

    public UniversalMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return UniversalPostListContent2Kt.onPostClicked$lambda$1((UniversalPost) input);
            default:
                // A wrong argument type fails with ClassCastException before the target is called.
                return FediverseUserInfoQueries.insertOrReplace$lambda$2((Function1) input);
        }
    }
}
