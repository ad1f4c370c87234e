/*
 * Wraps one of nine no-argument actions in a Function0, chosen by kind and applied to a single
 * captured target. invoke casts target to the type its case expects and returns what the called
 * method returns. A kind paired with the wrong target type therefore fails with ClassCastException
 * only when invoked, not when constructed.
 */
package com.fennoria.core_compose;

import android.content.res.Configuration;

import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogScreenKt;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogViewModel;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.publish_bsky.BlueskyPublishActivity;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

import java.util.List;

import androidx.compose.runtime.MutableState;

import units.BoostDoneMessage;
import units.ValueSource;

public final class DispatchLambda implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target then kind, and nothing here checks that kind matches the target's
     * type.
     */
    public DispatchLambda(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return LinkAreaThumbnailSizeDialogPresenter.onDismissRequest((LinkAreaThumbnailSizeDialogPresenter) target);
            }
            case 1: {
                return MoviePlayerActivity.configurationLogMessage((Configuration) target);
            }
            case 2: {
                return BsListEditDialogScreenKt.onCancel((BsListEditDialogViewModel) target);
            }
            case 3: {
                return DeletableTabRecordsChecker.checkLogMessage((DeletableTabRecordsChecker) target);
            }
            case 4: {
                return SearchAroundNotesRepository.notesLogMessage((List) target);
            }
            case 5: {
                return BlueskyPublishActivity.onCloseRequest((BlueskyPublishActivity) target);
            }
            case 6: {
                return AttachedFilePreviewKt.onPreviewClick((MutableState) target);
            }
            case 7: {
                return MastodonPublishViewModel.stateLogMessage((MastodonPublishViewModel) target);
            }
            // Covers kind 8 and any value outside 0 to 7, including negatives. The target must be
            // a ValueSource, and each call builds a new BoostDoneMessage from its packed value.
            default: {
                return new BoostDoneMessage(((ValueSource) target).getPackedValue());
            }
        }
    }
}
