/*
 * Zero-argument supplier that builds a log message from one captured object chosen by kind. Kind 0
 * treats the object as a hashtag String, and every other kind treats it as a ScreenNameMstUserWIN.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;

import kq.Function0;

public final class HashtagFollowSupplier implements Function0 {
    /**
     * Despite its name, this must be a ScreenNameMstUserWIN when kind is not 0.
     */
    public final Object $hashtag;
    // selects which lambda body invoke() runs
    public final int kind;

    public HashtagFollowSupplier(Object $hashtag, int functionKind) {
        this.kind = functionKind;
        this.$hashtag = $hashtag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstFollowHashtagPresenter$followHashtag$1$alreadyFollowed$2.followHashtagLogMessage((String) this.$hashtag);
            default:
                return MstUserSubMenuPresenter.describeUserForLog((ScreenNameMstUserWIN) this.$hashtag);
        }
    }
}
