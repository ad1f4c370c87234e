/*
 * Zero-argument function that returns
 * MkyListMemberPresenter2$removeListMember$2.removedSuccessMessage's result and keeps no state.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function0;

public final class MkyRemoveListMemberAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListMemberPresenter2$removeListMember$2.removedSuccessMessage();
    }
}
