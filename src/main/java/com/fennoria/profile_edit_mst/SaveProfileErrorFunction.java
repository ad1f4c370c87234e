package com.fennoria.profile_edit_mst;

import kq.l_2;

/**
 * A non-String argument fails the cast with ClassCastException.
 */
public final class SaveProfileErrorFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditActivityViewModel$saveProfileAsync$3.toValueText((String) obj);
    }
}
