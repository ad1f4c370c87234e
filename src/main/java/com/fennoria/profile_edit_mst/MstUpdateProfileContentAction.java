/*
 * Adapts valueToCharSequence from MstProfileEditViewModel$updateProfileContent$1 to Function1; the
 * argument must be a String or the cast throws.
 */
package com.fennoria.profile_edit_mst;

import kotlin.jvm.functions.Function1;

public final class MstUpdateProfileContentAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditViewModel$updateProfileContent$1.valueToCharSequence((String) obj);
    }
}
