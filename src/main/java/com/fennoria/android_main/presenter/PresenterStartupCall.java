/*
 * Adapts nine different static calls to the single no-argument invoke() of kq.a_2, so one class
 * can stand in for many small callbacks. The creator picks the body by passing lambdaId together
 * with the one value that body needs. invoke() later switches on that id, casts captured to the
 * type the body expects and returns whatever the static call returns. Both fields are final and
 * set once, so an instance always runs the same body.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsPinPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ImportDesignPresenterKt;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;

// Shared lambda holder: lambdaId selects which body runs with the captured value.
public final class PresenterStartupCall implements kq.a_2 {
    /**
     * Ids 0 to 7 pick a named case; every other value, negative ones included, falls to the
     * default branch.
     */
    public final int lambdaId;
    public final Object captured;

    public PresenterStartupCall(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // The cast happens here, not in the constructor. Pairing an id with the wrong captured
        // type, such as id 5 with anything but a Theme, therefore fails with ClassCastException
        // only when invoke() runs.
        switch (this.lambdaId) {
            case 0:
                return CreateNewTweetPresenter.loggerParameters_delegate$lambda$2((CreateNewTweetPresenter) this.captured);
            case 1:
                return BottomToolbarSettingsScreenKt.dismissColorDialog((BottomToolbarSettingsViewModel) this.captured);
            case 2:
                return ShowBsProfileOtherMenuPresenter.onMenuItemClick$lambda$10$lambda$6((ShowBsProfileOtherMenuPresenter) this.captured);
            case 3:
                return BsPinPresenter.logger_delegate$lambda$0((BsPinPresenter) this.captured);
            case 4:
                return AndroidPagerFragmentViewModel.viewModel_delegate$lambda$0((AndroidPagerFragmentViewModel) this.captured);
            case 5:
                return ImportDesignPresenterKt.describeTheme((Theme) this.captured);
            case 6:
                return MkyClipLongClickMenuPresenter._init_$lambda$1((MkyClipLongClickMenuPresenter) this.captured);
            case 7:
                return MkyProfileViewModel.provideMultiAccountRelationManagerPresenter((MkyProfileViewModel) this.captured);
            default:
                return SearchAroundTootsRepository2.describeUserTimelineSearch((SearchAroundTootsRepository2) this.captured);
        }
    }
}
