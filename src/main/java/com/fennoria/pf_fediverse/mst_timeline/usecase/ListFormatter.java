/*
 * One Function0 type serves two call sites. The kind code picks which static helper receives the
 * stored list, and that helper's result is returned.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

public final class ListFormatter implements kq.Function0 {
    public final int kind;
    public final List list;

    public ListFormatter(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public Object invoke() {
        // Only kind 0 goes to MstConversationPresenter. Every other value, negatives included,
        // falls through to the MisskeyPublishViewModel helper.
        switch (kind) {
            case 0:
                return MstConversationPresenter.updateCacheWithConversations$lambda$0(list);
            default:
                return MisskeyPublishViewModel.addSharedMediasAndExecuteMedium$lambda$1$lambda$0(list);
        }
    }
}
