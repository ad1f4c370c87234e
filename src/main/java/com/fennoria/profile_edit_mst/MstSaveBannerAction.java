/*
 * Wraps MstProfileEditViewModel$saveOrRemoveBannerImage$1.getMessage as a no-argument Function0
 * and returns its value.
 */
package com.fennoria.profile_edit_mst;

import kotlin.jvm.functions.Function0;

public final class MstSaveBannerAction implements Function0 {
    @Override
    public final Object invoke() {
        return MstProfileEditViewModel$saveOrRemoveBannerImage$1.getMessage();
    }
}
