/*
 * Keeps one string and a case number; invoke passes the string to the favorite-load description
 * when the number is 0 and to the file error label for any other number.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.publish_cross.CrossPostViewModel;

public final class RawDataOrCrossPostSupplier implements kq.a_2 {
    public final int caseId;
    public final String text;

    public RawDataOrCrossPostSupplier(String str, int fieldId) {
        this.caseId = fieldId;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return RawDataRepositoryEx_misskeyKt.describeFavoriteLoad(text);
            default:
                return CrossPostViewModel.fileErrorLabel(text);
        }
    }
}
