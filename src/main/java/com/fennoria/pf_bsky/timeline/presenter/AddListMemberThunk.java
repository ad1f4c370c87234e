/*
 * A stateless zero-argument function that returns whatever fetchListsMessage returns.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import kotlin.jvm.functions.Function0;

public final class AddListMemberThunk implements Function0 {
    @Override
    public final Object invoke() {
        return BsListMemberPresenter$addListMember$2.fetchListsMessage();
    }
}
