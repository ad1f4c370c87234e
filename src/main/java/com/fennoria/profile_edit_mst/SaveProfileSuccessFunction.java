/*
 * Function1 that casts its argument to String and returns toNameText's result, so a non-String
 * argument throws ClassCastException.
 */
package com.fennoria.profile_edit_mst;

import kotlin.jvm.functions.Function1;

public final class SaveProfileSuccessFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditActivityViewModel$saveProfileAsync$3.toNameText((String) obj);
    }
}
