/*
 * Packs a case number and one captured object into a single Function0, so many unrelated
 * no-argument callbacks share one class. invoke switches on classId, casts captured to the type
 * that case expects and passes it to a static helper, or for case 13 calls d() on it, returning
 * that call's result. Both fields are final and set only in the constructor, so an instance always
 * takes the same branch. A classId paired with an object of the wrong type fails only when invoke
 * runs, with a ClassCastException.
 */
package com.fennoria.core.theme;

import android.graphics.Bitmap;

import com.fennoria.core_compose.HashtagListMenuPresenter;
import com.fennoria.core_fediverse.listdata.MstNotificationListData;
import com.fennoria.domain.Draft;
import com.fennoria.domain.Theme;
import com.fennoria.login_bluesky.BlueskyOAuthActivityViewModel;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEditNotePresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_common.util.AndroidPublishImageShrinker;
import com.fennoria.publish_mky.cmp.MisskeyDraftManager;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import iw.b_2;

import kotlin.jvm.functions.Function0;

import l0.m1_2;

/* Runs one of several lambdas over a captured value, selected by classId. */
public final class BoundIndexedSupplier implements Function0 {
    /**
     * Ids 0 to 13 each have their own case; every other value, negatives included, runs the
     * default branch.
     */
    public final int classId;
    /**
     * Held as Object, so the caller must pair it with the id whose case expects its type, such as
     * a Theme with 0 or a Draft with 11.
     */
    public final Object captured;

    /**
     * Takes the value first and the id second.
     */
    public BoundIndexedSupplier(Object obj, int i2) {
        this.classId = i2;
        this.captured = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ThemeMigrationManager.themeLoadedMessage((Theme) this.captured);
            case 1:
                return HashtagListMenuPresenter.openReorderDialog((HashtagListMenuPresenter) this.captured);
            case 2:
                return MstNotificationListData.createRawDataRepository((MstNotificationListData) this.captured);
            case 3:
                return BlueskyOAuthActivityViewModel.describeOAuthContext((BlueskyOAuthActivityViewModel) this.captured);
            case 4:
                return AddAccountPresenter.logAccountStep2((AddAccountPresenter) this.captured);
            case 5:
                return AndroidPagerFragmentViewModel.lookupTabId((AndroidPagerFragmentViewModel) this.captured);
            case 6:
                return LazyColumnDBLoaderDelegate.getRestoreDbLoadStateLog((LazyColumnDBLoaderDelegate) this.captured);
            case 7:
                return MkyTimelineViewModel.getMultiAccountRelationManagerPresenter2((MkyTimelineViewModel) this.captured);
            case 8:
                // Here the captured value is itself a Function0, handed to the helper without
                // being invoked by this method.
                return MkyEditNotePresenter.invokeConfirmEditNoteLambda((Function0) this.captured);
            case 9:
                return MkyUserLongClickMenuPresenter.userLongClickMenuMessage((b_2) this.captured);
            case 10:
                return MstTimelineFragment2.describeReloadStatusListDbState((MstTimelineFragment2) this.captured);
            case 11:
                return MisskeyDraftManager.describeDraftNotFound((Draft) this.captured);
            case 12:
                return MastodonPublishScreenKt.cancelLinkToOtherPost((MastodonPublishViewModel) this.captured);
            case 13:
                // The only branch that calls a method on the captured object instead of passing it
                // to a static helper.
                return ((m1_2) this.captured).d();
            default:
                // Covers id 14 and any unlisted id, so a wrong id ends up at the Bitmap cast here.
                return AndroidPublishImageShrinker.describeLoadedBitmap((Bitmap) this.captured);
        }
    }
}
