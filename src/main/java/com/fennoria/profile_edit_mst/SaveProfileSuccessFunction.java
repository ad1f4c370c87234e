package com.fennoria.profile_edit_mst;

import kq.l_2;

/**
 * Casts its argument to String before delegating; nothing else happens.
 */
public final class SaveProfileSuccessFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstProfileEditActivityViewModel$saveProfileAsync$3.toNameText((String) obj);
    }
}
