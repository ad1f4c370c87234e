/*
 * Calls one of four methods with two captured values, chosen by handler, and returns the result
 * unchanged. Two constructors fill the same fields: one fixes the handler, the other takes it from
 * the caller. Each case casts $tmp0 and $tmp1 to its own types, so a mismatch throws
 * ClassCastException at invoke, not at construction.
 */
package com.fennoria.core.repository;

import com.fennoria.core_compose.TextSelectionWithMuteSearchDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

/**
 * No-argument callback over two captured values; the handler index selects which body runs.
 */
public final class DispatchingSupplier implements kq.a_2 {
    public final int $handler;
    public final Object $tmp0;
    public final Object $tmp1;

    /**
     * Handler is fixed to 1, and the supplier goes into $tmp1 and the consumer into $tmp0, which
     * is exactly how case 1 casts them.
     */
    public DispatchingSupplier(kq.a_2 supplier, kq.l_2 consumer) {
        this.$handler = 1;
        this.$tmp1 = supplier;
        this.$tmp0 = consumer;
    }

    /**
     * Handler 0 expects a consumer first and a File second, handler 2 a String then an iw.b_2, and
     * any other handler a coroutine scope then a view model.
     */
    public DispatchingSupplier(int handler, Object first, Object second) {
        this.$handler = handler;
        this.$tmp0 = first;
        this.$tmp1 = second;
    }

    @Override
    public final Object invoke() {
        switch (this.$handler) {
            case 0:
                kq.l_2 onAny = (kq.l_2) this.$tmp0;
                return AccountCacheFileDataStoreWrapper.loadFromFile((File) this.$tmp1, onAny);
            case 1:
                return TextSelectionWithMuteSearchDialogKt.TextSelectionWithMuteSearchDialog$lambda$3((kq.a_2) this.$tmp1, (kq.l_2) this.$tmp0);
            case 2:
                return MkyClickMenuDelegate2.clickFav_InputDialog_OK$lambda$3((String) this.$tmp0, (iw.b_2) this.$tmp1);
            default:
                return MastodonPublishScreenKt.MastodonPublishScreen$lambda$0((CoroutineScope) this.$tmp0, (MastodonPublishViewModel) this.$tmp1);
        }
    }
}
