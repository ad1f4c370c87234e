/*
 * Calls one of seven static functions on a stored object, chosen by kind, and returns its result.
 * The target is cast to the type that function expects only inside invoke(). A target that does
 * not match its kind therefore fails there with ClassCastException, not at construction.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenterKt;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Supplier that passes the captured target to the function selected by kind.
public final class ObjectDispatchSupplier implements Function0 {
    public final Object target;
    public final int kind;

    /**
     * Neither argument is checked, so kind and target must be chosen to match.
     */
    public ObjectDispatchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each cast target to their own receiver type. Every other kind, negatives
        // included, falls to the default and treats target as a FeedDefsFeedViewPost.
        switch (kind) {
            case 0: return MkyNoteDataStore.getRawDataRepositoryScope(((MkyNoteDataStore) target));
            case 1: return BsStatusLongClickMenuPresenterKt.createLoggerParams(((BsTimelineViewModel) target));
            case 2: return DeletableTabRecordsChecker.tabDataStoreLoggerParams(((DeletableTabRecordsChecker) target));
            case 3: return MkyListEditDialogScreenKt.onCreateOrEditClick(((MkyListEditDialogViewModel) target));
            case 4: return MstTootLongClickMenuPresenter.dismissDialogAction(((MstTootLongClickMenuPresenter) target));
            case 5: return MisskeyPublishViewModel.editImageDescription2(((MisskeyPublishViewModel) target));
            default: return BlueskyUserPostsMerger.pinnedPostInNewDataLogMessage(((FeedDefsFeedViewPost) target));
        }
    }
}
