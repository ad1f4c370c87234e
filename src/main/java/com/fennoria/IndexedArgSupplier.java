/*
 * Chooses between two calls on a stored list by a kind code. Kind 0 hands the whole list to
 * FennoRia.misskeyAnnouncementMessage.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;
import items.ListItemModel;

import java.util.List;

public final class IndexedArgSupplier implements Function0 {
    public final List args;
    public final int kind;

    public IndexedArgSupplier(int n, List list) {
        this.kind = n;
        this.args = list;
    }

    @Override
    public final Object invoke() {
        // Any nonzero kind reads only element 0, which must be a ListItemModel; an empty list
        // makes List.get throw IndexOutOfBoundsException here.
        if (this.kind != 0) {
            return ((ListItemModel) this.args.get(0)).getHeadItemTextForSelector();
        } else {
            return FennoRia.misskeyAnnouncementMessage(this.args);
        }
    }
}
