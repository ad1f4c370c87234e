package com.fennoria.core_bsky.presenter;

import functions.NoArgFunction;

/**
 * Supplies the start label for deleting from a list.
 */
public final class BsUserListMemberFirstProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ShowBsUserListMemberPresenter$deleteFromList$1.getStartLabel();
    }
}
