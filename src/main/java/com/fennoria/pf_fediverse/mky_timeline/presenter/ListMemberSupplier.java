/*
 * Stateless no-argument callback that returns the result of a static list-member supplier call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFunction;

public final class ListMemberSupplier implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return MkyListMemberPresenter$addListMember$2.listMemberSupplier();
    }
}
