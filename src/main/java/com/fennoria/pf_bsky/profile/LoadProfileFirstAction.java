/*
 * Wraps the static delayStartMessage() call as a Function0, so every invoke() calls it again.
 */
package com.fennoria.pf_bsky.profile;

import kotlin.jvm.functions.Function0;

public final class LoadProfileFirstAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsProfileViewModel$loadProfileIn$result$1$3.delayStartMessage();
    }
}
