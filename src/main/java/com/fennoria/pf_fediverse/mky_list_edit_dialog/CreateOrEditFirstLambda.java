/*
 * Wraps a call to MkyListEditDialogViewModel$createOrEdit$1.getCreateStartLog() as a no-argument
 * Kotlin function and returns its value unchanged on each invoke.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog;

import kotlin.jvm.functions.Function0;

public final class CreateOrEditFirstLambda implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListEditDialogViewModel$createOrEdit$1.getCreateStartLog();
    }
}
