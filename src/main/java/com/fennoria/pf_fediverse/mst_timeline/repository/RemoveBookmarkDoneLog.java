/*
 * Adapts a static helper of MstBookmarkRepository$removeBookmark$2 to Function0 and returns that
 * helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository;

import kq.Function0;

public final class RemoveBookmarkDoneLog implements Function0 {
    @Override
    public Object invoke() {
        return MstBookmarkRepository$removeBookmark$2.invokeSuspend$lambda$0();
    }
}
