/*
 * Packs two captured objects and a selector into a one-argument Kotlin function. invoke passes
 * both captured objects plus its own argument, cast per selector, to one of four static targets
 * and returns the result.
 */
package com.fennoria.db_impl;

import android.database.sqlite.SQLiteDatabase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.DeckType;
import com.fennoria.domain.PaneInfo;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;
import com.fennoria.ui_core.RecentHashtags;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import torvanix.api.entity.EmojiReaction;
import torvanix.api.entity.Status;

public final class DispatchFunction1 implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchFunction1(final int id, final Object first, final Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object arg) {
        // The call argument's type depends on the selector: an SQLiteDatabase for 0, a PaneInfo
        // for 1, an EmojiReaction for 2, and a RecentHashtags for any other value. A mismatched
        // argument raises ClassCastException.
        switch (this.id) {
            case 0:
                return AndroidDatabaseRepositoryImpl.describeTabInfoForDebug((PaneInfo)this.first, (AccountIdWIN)this.second, (SQLiteDatabase)arg);
            case 1:
                return MoveTabPresenterImpl.matchesUserPostTab((MoveTabPresenterImpl)this.first, (DeckType)this.second, (PaneInfo)arg);
            case 2:
                return MstEmojiReactionRowKt.invokeReactionAction((Function2)this.first, (Status)this.second, (EmojiReaction)arg);
            default:
                return RecentHashtagsRepository.reorderPinnedHashtagsAction((List)this.first, (RecentHashtagsRepository)this.second, (RecentHashtags)arg);
        }
    }
}
