/*
 * Keeps one string and a case number; invoke sends the string to the notification-load description
 * for case 0 and, for every other number, to describeDelayCancelFragmentDead.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.pf_core.AndroidPagerFragmentViewModel;

public final class RawDataOrPagerSupplier implements kq.a_2 {
    public final int caseId;
    public final String text;

    public RawDataOrPagerSupplier(String str, int fieldId) {
        this.caseId = fieldId;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return RawDataRepositoryEx_misskeyKt.describeNotificationLoad(text);
            default:
                return AndroidPagerFragmentViewModel.describeDelayCancelFragmentDead(text);
        }
    }
}
