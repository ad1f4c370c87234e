/*
 * Stateless no-argument callback that returns the result of the remove-list-member use case's
 * static action.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import functions.NoArgFunction;

public final class RemoveListMemberAction implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return MkyRemoveListMemberUseCase$startAsync$list$1$2.removeListMemberAction();
    }
}
