/*
 * Two-argument invoke that routes a pair of Strings either to MisskeyDBLoader2.putMapEntryForKey
 * with a captured HashMap and loader (id 0) or, for any other id, to
 * MastodonPublishActivity.onAccountItemSelected with a captured activity and AccountIdWIN.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_mst.MastodonPublishActivity;

import java.util.HashMap;

import kq.p_2;

public final class MisskeyDBLoaderPairDispatcher implements p_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;

    public MisskeyDBLoaderPairDispatcher(int i, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                // Both branches take the two call arguments as Strings in the same order; only the
                // captured pair differs.
                return MisskeyDBLoader2.putMapEntryForKey((HashMap) this.$captured0, (MisskeyDBLoader2) this.$captured1, (String) obj, (String) obj2);
            default:
                return MastodonPublishActivity.onAccountItemSelected((MastodonPublishActivity) this.$captured0, (AccountIdWIN) this.$captured1, (String) obj, (String) obj2);
        }
    }
}
