/*
 * Wraps one target object and an index into a no-argument action. Invoke picks a static method by
 * index, casts target to the type that method takes, and returns its result. Indices 0 to 5 each
 * map to one method, and every other index falls to the MutableState branch.
 */
package com.fennoria.core_compose;

import com.fennoria.custom_emoji_picker.EmojiColumnsDialogPresenter;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenter;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

public final class SwitchingAction implements Function0 {
    public final int index;
    /**
     * Cast per branch, so a target of the wrong type for the index fails with ClassCastException
     * only when invoke runs, not at construction.
     */
    public final Object target;

    public SwitchingAction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return UserListItemKt.invokeOtherCallback((Function0) this.target);
            case 1:
                return EmojiColumnsDialogPresenter.dismissDialogAction((EmojiColumnsDialogPresenter) this.target);
            case 2:
                return TabDataStoreImpl.tabStoreAction((TabDataStoreImpl) this.target);
            case 3:
                return MoviePlayerActivity.mutingVolumeLogMessage((MoviePlayerActivity) this.target);
            case 4:
                return SearchAroundNotesRepository.notesListAction((List) this.target);
            case 5:
                return MstTootLongClickMenuPresenter.buildShowMenuLogMessage((Status) this.target);
            default:
                return BlueskyCrossPostDelegate.allowQuoteOnClick((MutableState) this.target);
        }
    }
}
