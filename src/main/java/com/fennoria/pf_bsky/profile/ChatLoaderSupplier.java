/*
 * Holds no state; each invocation returns what delayStartMessage on
 * BsProfileViewModel$loadChatForMemberId$result$1$2 produces, calling it afresh each time.
 */
package com.fennoria.pf_bsky.profile;

import kotlin.jvm.functions.Function0;

/**
 * 非 capturing の kotlin lambda。
 */
public final class ChatLoaderSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return BsProfileViewModel$loadChatForMemberId$result$1$2.delayStartMessage();
    }
}
