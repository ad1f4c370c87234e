/*
 * Function1 that casts its argument to String and returns nameToCharSequence's result, so a
 * non-String argument throws ClassCastException.
 */
package com.fennoria.profile_edit_mst;

import kotlin.jvm.functions.Function1;

public final class ProfileContentUpdateFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditViewModel$updateProfileContent$1.nameToCharSequence((String) obj);
    }
}
