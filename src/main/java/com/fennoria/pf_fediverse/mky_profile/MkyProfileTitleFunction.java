/*
 * One-argument function that casts its argument to String and returns
 * MkyProfileScreenKt.ignoreImageUrl's result.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function1;

public final class MkyProfileTitleFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MkyProfileScreenKt.ignoreImageUrl((String) obj);
    }
}
