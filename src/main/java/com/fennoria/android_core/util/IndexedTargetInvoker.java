/*
 * Holds an int selector and an object, and each invoke casts the object to the type the selected
 * branch needs. Most branches then hand it to one static helper, one builds a use case from it,
 * and the default tests a packed value it returns. The pair is fixed at construction, so one
 * instance always performs the same action, but every invoke repeats that action rather than
 * reusing an earlier result.
 */
package com.fennoria.android_core.util;

import com.fennoria.config_impl.compose2.TimelineDisplaySettingsScreenKt;
import com.fennoria.core_compose.ComposeDialogFragmentDelegate;
import com.fennoria.core_fediverse.LoadMastodonAvailablePaneUseCase;
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2$Screen$1;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;
import com.fennoria.ui_core.presenter.ScrollPosChooser;

import app.di.ServiceFunctionProviderImpl;

import androidx.compose.runtime.MutableState;

import java.util.List;

import w0.x_2;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal;

public final class IndexedTargetInvoker implements kq.a_2 {
    /**
     * Cases 0 through 14 each name one action, and every other value, negatives included, reaches
     * the default test.
     */
    public final int selector;
    public final Object target;

    /**
     * The target's required type varies by selector. Some branches pass an instance of the
     * helper's own class, while cases 1, 4, 6, 9 and 12 want a MutableState, an embed, a String, a
     * List or a zp.d_2. The constructor accepts any pairing, and a wrong one fails with
     * ClassCastException only at invoke time.
     */
    public IndexedTargetInvoker(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MediaDownloadWorker.createMediaUrlDispatcher((MediaDownloadWorker) this.target);
            case 1:
                return TimelineDisplaySettingsScreenKt.settingStateLambda((MutableState) this.target);
            case 2:
                return ComposeDialogFragmentDelegate.dismissFragment((ComposeDialogFragmentDelegate) this.target);
            case 3:
                return BsTimelineViewModel.getUrlSubMenuPresenter2((BsTimelineViewModel) this.target);
            case 4:
                return BsCardLongClickMenuPresenter.describeCardForLog((EmbedExternalViewExternal) this.target);
            case 5:
                return SearchAroundPostsRepository2.describeUserSearch((SearchAroundPostsRepository2) this.target);
            case 6:
                return MkyProfileFragment2$Screen$1.formatHashtagLabel((String) this.target);
            case 7:
                return MstSearchDelegate.getTabLogger((MstSearchDelegate) this.target);
            case 8:
                return MkyProfileEditScreenKt.onBannerMenuChangeClicked((MkyProfileEditViewModel) this.target);
            case 9:
                return BlueskyPublishViewModel.describeSharedMedias((List) this.target);
            case 10:
                return FileAttachUIDelegate.fileAttachLambda((FileAttachUIDelegate) this.target);
            case 11:
                return ShareToOtherServicesUseCase.getViewModelLogger((ShareToOtherServicesUseCase) this.target);
            case 12:
                return ScrollPosChooser.resumeWithTop((zp.d_2) this.target);
            case 13:
                // A new LoadMastodonAvailablePaneUseCase is created on every call, and it shares
                // only the logger read from the provider at that moment.
                ServiceFunctionProviderImpl serviceFunctionProviderImpl = (ServiceFunctionProviderImpl) this.target;
                return new LoadMastodonAvailablePaneUseCase(serviceFunctionProviderImpl.logger);
            case 14:
                return ShowTrackSelectionModeDialogPresenter.selectDataSaverMode((ShowTrackSelectionModeDialogPresenter) this.target);
            // The mask is applied before comparing, so a value that differs from the marker only
            // in the masked-out bits still counts as the marker and yields false.
            default:
                // true unless the packed value is the "unspecified" marker
                return Boolean.valueOf((((x_2) this.target).a() & 9223372034707292159L) != 9205357640488583168L);
        }
    }
}
