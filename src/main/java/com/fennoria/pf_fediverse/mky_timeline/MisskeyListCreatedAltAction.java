/*
 * Stateless no-argument callback that delegates to the lambda$18 helper of the nested
 * list-created-for-add-member flow.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class MisskeyListCreatedAltAction implements Function0 {
    @Override
    public final Object invoke() {
        return MisskeyFragmentViewModel$onMisskeyListCreatedForAddMember$2$1$1.onMisskeyListCreatedForAddMember$lambda$27$lambda$18();
    }
}
