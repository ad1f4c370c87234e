/*
 * Defers one of three calls, each fed $listName and a second value whose expected type depends on
 * $arity. An $arity of 0 casts $listInfo to a String list id for
 * MkyListsFragment.formatListEditedLog. An $arity of 1 casts it to a String for
 * BlueskyTimelineRepository.describeBookmarkKey. Any other value casts it to a TabKey for
 * MstDeletePostUseCase.deletedFromDbMessage.
 */
package com.fennoria.pf_fediverse.mky_lists;

import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstDeletePostUseCase;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import kotlin.jvm.functions.Function0;

public final class MkyListsKeyedSupplier implements Function0 {
    // selects which supplier body runs
    public final int $arity;
    public final String $listName;
    public final Object $listInfo;

    /**
     * Nothing checks that listInfo's runtime type fits arity. A mismatch only surfaces as a
     * ClassCastException when invoke runs, not when the object is built.
     */
    public MkyListsKeyedSupplier(String listName, int arity, Object listInfo) {
        this.$arity = arity;
        this.$listName = listName;
        this.$listInfo = listInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                String listId = (String) this.$listInfo;
                return MkyListsFragment.formatListEditedLog(this.$listName, listId);
            case 1:
                String str = (String) this.$listInfo;
                return BlueskyTimelineRepository.describeBookmarkKey(this.$listName, str);
            // Every $arity other than 0 and 1 lands here, so $listInfo must then be a TabKey.
            default:
                TabKey tabKey = (TabKey) this.$listInfo;
                return MstDeletePostUseCase.deletedFromDbMessage(this.$listName, tabKey);
        }
    }
}
