/*
 * Wraps BsListEditDialogViewModel$createOrEdit$1.firstStepValue() as a no-argument function,
 * returning its result unchanged on each call.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import kotlin.jvm.functions.Function0;

public final class CreateOrEditFirstSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return BsListEditDialogViewModel$createOrEdit$1.firstStepValue();
    }
}
