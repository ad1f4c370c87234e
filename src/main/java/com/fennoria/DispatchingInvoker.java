/*
 * Provides a single no-argument callable that can stand for any of thirteen targets. The
 * constructor stores an argument and a case number, and invoke() casts the argument to the type
 * that case expects, passes it to the matching static method and returns that method's result.
 * Cases 0 through 11 each pick one target, and every other number goes to the Mastodon
 * publish-screen method. If the argument's runtime type does not match its case, the cast throws
 * ClassCastException when invoke() runs.
 */
package com.fennoria;

import com.fennoria.core_compose.ThumbnailSizeDialogPresenter;
import com.fennoria.core_fediverse.listdata.MstStatusListData;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.login_bluesky.BlueskyOAuthProcessor;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenter;
import com.fennoria.publish_common.presenter.ShowLinkToOtherUniversalPostMenuDialogFragment;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import clip.ClipData2;
import function.NoArgFunction;

public final class DispatchingInvoker implements NoArgFunction {
    /**
     * Fixed at construction and read on every invoke(). Values outside 0 to 11, negatives
     * included, fall to the default branch.
     */
    public final int caseIndex;
    /**
     * Stored uncast. Its type is checked only by the cast in the selected branch.
     */
    public final Object arg;

    /**
     * The parameters come in the reverse order of the fields: the argument first, then the case
     * number.
     */
    public DispatchingInvoker(Object value, int i) {
        caseIndex = i;
        arg = value;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return FennoRia.createMainFragmentRow$lambda2((FennoRia) arg);

            case 1:
                return ThumbnailSizeDialogPresenter.confirmDialog$lambda1((ThumbnailSizeDialogPresenter) arg);

            case 2:
                return MstStatusListData.rawDataRepositoryProvider((MstStatusListData) arg);

            // The argument for this case is an AccountIdWIN, not the class that declares the
            // method.
            case 3:
                return BlueskyOAuthProcessor.accountLog$lambda0((AccountIdWIN) arg);

            case 4:
                return AddAccountPresenter.addToFragmentPagerAdapter$lambda0((AddAccountPresenter) arg);

            case 5:
                return AndroidPagerFragmentViewModel.requestProcessor$lambda0((AndroidPagerFragmentViewModel) arg);

            // The argument here is the ClipData2 that is passed on, not the view model that
            // declares the method.
            case 6:
                return MkyClipsViewModel.unpinClip$lambda2((ClipData2) arg);

            case 7:
                return MkyTimelineViewModel.getDataModel$lambda0((MkyTimelineViewModel) arg);

            case 8:
                return MstTimelineFragment2.createDataModel$lambda0((MstTimelineFragment2) arg);

            case 9:
                return SensitiveSelectDialogPresenter.setPositiveButtonToCreatedDialog$lambda0((SensitiveSelectDialogPresenter) arg);

            case 10:
                return ShowLinkToOtherUniversalPostMenuDialogFragment.dialogFragmentInternal$lambda0((ShowLinkToOtherUniversalPostMenuDialogFragment) arg);

            case 11:
                return MisskeyPublishScreenKt.MisskeyPublishScreen$lambda2((MisskeyPublishViewModel) arg);

            // Catches 12 and any other unmatched number, so a wrong case number silently runs this
            // target instead of failing.
            default:
                return MastodonPublishScreenKt.MastodonPublishScreen$lambda2((MastodonPublishViewModel) arg);
        }
    }
}
