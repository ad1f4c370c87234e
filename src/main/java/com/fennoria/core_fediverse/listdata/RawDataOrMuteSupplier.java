/*
 * Keeps one string and a case number; on invoke, case 0 passes the string to the
 * user-reaction-load description, and every other number passes it to the hashtag mute action
 * label instead.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2Kt;

public final class RawDataOrMuteSupplier implements kq.a_2 {
    public final int caseId;
    public final String text;

    public RawDataOrMuteSupplier(String str, int fieldId) {
        this.caseId = fieldId;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return RawDataRepositoryEx_misskeyKt.describeUserReactionLoad(text);
            default:
                return MstMuteTargetMenuPresenter2Kt.muteHashtagActionLabel(text);
        }
    }
}
