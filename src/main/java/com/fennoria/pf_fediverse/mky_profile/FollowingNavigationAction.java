/*
 * Stateless no-argument callback that forwards each call to the following-navigation helper and
 * returns its result.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function0;

public final class FollowingNavigationAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyProfileViewModel$navigateToFollowing$1.navigateToFollowing$lambda$11();
    }
}
