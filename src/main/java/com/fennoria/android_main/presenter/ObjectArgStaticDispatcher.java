/*
 * Stores one untyped target and an index, and on invoke casts the target to the expected type and
 * passes it to one of eleven static methods. The callee's result is returned unchanged. Index 10
 * and every value outside 0 to 9, including negatives, reach the default branch and call the
 * method on MisskeyPublishViewModel.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core_fediverse.repository.MstStatusRepository;
import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromBookmarkTabUseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import functions.NoArgFunction;

/**
 * Calls one of several single-argument functions, chosen by index, with the captured target.
 */
public final class ObjectArgStaticDispatcher implements NoArgFunction {
    public final int index;
    /**
     * Typed as Object and cast per branch, so the index and the target's runtime type must be
     * chosen together. A mismatch throws ClassCastException from invoke, not from the constructor.
     */
    public final Object target;

    public ObjectArgStaticDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ShowDebugMenuPresenter.restartApp$lambda$24((ShowDebugMenuPresenter) this.target);
            case 1:
                // The Theme target is passed straight to tabIndicatorColor, and the color value it
                // returns is the result of invoke.
                return ThemeConfigScreenKt.tabIndicatorColor((Theme) this.target);
            case 2:
                return MstStatusRepository.saveStatus$lambda$11((String) this.target);
            case 3:
                return MstOAuthActivity.webviewClient_delegate$lambda$26((MstOAuthActivity) this.target);
            case 4:
                return MoviePlayerViewModel.updateControllerView$lambda$4((MoviePlayerViewModel) this.target);
            case 5:
                // In this branch the target is itself a NoArgFunction, handed to the callee as is.
                return MstAddMainOtherMenuItemsCmpUseCase.invokeCallback$lambda$1((NoArgFunction) this.target);
            case 6:
                return MkyListsViewModel.listEditPresenterFor$lambda$1((MkyListsViewModel) this.target);
            case 7:
                return MkyTimelineCoordinator.describeDeleteAndRedraft$lambda$6((MkyTimelineViewModel.Effect.DeleteAndRedraft) this.target);
            case 8:
                return MstProfileFragment2.updateViewPagerHeight$lambda$4((MstProfileFragment2) this.target);
            case 9:
                return MstRemoveFromBookmarkTabUseCase.tabDataStoreScope$lambda$0((MstRemoveFromBookmarkTabUseCase) this.target);
            // Reached by index 10 and by any index without its own case, so an out-of-range index
            // silently calls this method instead of failing.
            default:
                return MisskeyPublishViewModel.publishAccountSelectDialogPresenter$lambda$0((MisskeyPublishViewModel) this.target);
        }
    }
}
