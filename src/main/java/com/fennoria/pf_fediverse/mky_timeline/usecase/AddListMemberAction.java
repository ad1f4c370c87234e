/*
 * Stateless no-argument callback that returns the result of the add-list-member use case's static
 * result action.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import functions.NoArgFunction;

public final class AddListMemberAction implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return MkyAddListMemberUseCase$startAsync$result$1$2.addListMemberResultAction();
    }
}
