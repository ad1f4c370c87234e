package com.fennoria.core_bsky.presenter;

import functions.NoArgFunction;

/**
 * Supplies the end label for deleting from a list.
 */
public final class BsUserListMemberSecondProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ShowBsUserListMemberPresenter$deleteFromList$1.getEndLabel();
    }
}
