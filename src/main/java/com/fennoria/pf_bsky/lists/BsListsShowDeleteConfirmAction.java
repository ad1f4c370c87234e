/*
 * Casts its one argument to TPAccount and returns what onAccountSelected returns; any other
 * argument type throws ClassCastException.
 */
package com.fennoria.pf_bsky.lists;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

public final class BsListsShowDeleteConfirmAction
implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return BsListsViewModel$showDeleteConfirmDialog$1.onAccountSelected((TPAccount)value);
    }
}
