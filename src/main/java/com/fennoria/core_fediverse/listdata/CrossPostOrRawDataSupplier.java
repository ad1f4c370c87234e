/*
 * Keeps one string and a case number; invoke hands the string to the status-load description when
 * the number is 0 and to the file progress label for any other number.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.publish_cross.CrossPostViewModel;

public final class CrossPostOrRawDataSupplier implements kq.a_2 {
    public final int caseId;
    public final String text;

    public CrossPostOrRawDataSupplier(String str, int fieldId) {
        this.caseId = fieldId;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return RawDataRepositoryEx_mastodonKt.describeStatusLoad(text);
            default:
                return CrossPostViewModel.fileProgressLabel(text);
        }
    }
}
