/*
 * Wraps ShowBsUserListMemberPresenter$deleteFromList$1.getStartLabel() as a zero-argument
 * function, returning its value unchanged on every invoke.
 */
package com.fennoria.core_bsky.presenter;

import kotlin.jvm.functions.Function0;

public final class BsUserListMemberFirstProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ShowBsUserListMemberPresenter$deleteFromList$1.getStartLabel();
    }
}
