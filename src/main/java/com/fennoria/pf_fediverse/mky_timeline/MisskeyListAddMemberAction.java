/*
 * Stateless no-argument callback that forwards to a static helper of the
 * list-created-for-add-member flow.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class MisskeyListAddMemberAction implements Function0 {
    @Override
    public final Object invoke() {
        return MisskeyFragmentViewModel$onMisskeyListCreatedForAddMember$2.onMisskeyListCreatedForAddMember$lambda$27();
    }
}
