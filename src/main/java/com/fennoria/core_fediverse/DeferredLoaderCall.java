/*
 * Defers one of two static calls behind Function0; the kind picks the target, and first and second
 * are fixed as its arguments.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.loader.MisskeyDBLoader2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Status;

public final class DeferredLoaderCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredLoaderCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 describes a Status for an AccountIdWIN. Any other kind describes favorite records
        // loaded for a TabId and passes the raw ArrayList on unchanged, so its element type is not
        // checked here.
        switch (this.kind) {
            case 0: {
                return MastodonNotificationDelegate.describeStatus((AccountIdWIN) this.first, (Status) this.second);
            }
            default: {
                Object object = this.first;
                Object object2 = this.second;
                return MisskeyDBLoader2.describeFavoriteRecordsLoaded(
                    (TabId) object,
                    (ArrayList) object2
                );
            }
        }
    }
}
