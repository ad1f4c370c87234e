package com.fennoria.profile_edit_mst;

import kq.l_2;

/**
 * Casts its argument to String; any other type throws ClassCastException.
 */
public final class ProfileContentUpdateFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditViewModel$updateProfileContent$1.nameToCharSequence((String) obj);
    }
}
