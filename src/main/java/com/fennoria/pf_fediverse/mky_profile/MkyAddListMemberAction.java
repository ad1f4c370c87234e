/*
 * Zero-argument function returning MkyListMemberPresenter2$addListMember$2.addedSuccessMessage's
 * result, with no fields of its own.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function0;

public final class MkyAddListMemberAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListMemberPresenter2$addListMember$2.addedSuccessMessage();
    }
}
