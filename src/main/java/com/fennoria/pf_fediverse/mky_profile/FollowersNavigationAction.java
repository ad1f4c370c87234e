/*
 * Stateless no-argument callback that forwards each call to the followers-navigation helper and
 * returns its result.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function0;

public final class FollowersNavigationAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyProfileViewModel$navigateToFollowers$1.navigateToFollowers$lambda$12();
    }
}
