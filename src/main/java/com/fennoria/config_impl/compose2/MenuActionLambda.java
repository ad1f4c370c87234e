/*
 * Stores one payload and a branch number; invoke casts the payload to the type its branch expects
 * and returns what that branch's single static helper returns, so nothing runs until invoke is
 * called. Both fields are final, so an instance keeps its branch for life and each further invoke
 * repeats the same call.
 */
package com.fennoria.config_impl.compose2;

/**
 * Runs one of several single-call bodies, chosen by {@code selector}.
 */
public final class MenuActionLambda implements functions.NoArgFunction {
    /**
     * Typed as Object so all twelve branches can share one field; the creator must pair it with
     * the selector whose cast matches its runtime type, or invoke throws ClassCastException.
     */
    public final Object payload;
    public final int selector;

    public MenuActionLambda(Object payload, int selector) {
        this.payload = payload;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // Selectors 0 to 10 map to their own cases; every other value, for example 11, 42 or -1,
        // reaches default and is treated as a movie player option menu presenter.
        switch (selector) {
            case 0: {
                state.ActionContext ctx = (state.ActionContext) payload;
                return TimelineDisplaySettingsScreenKt.displayStateCallback(ctx);
            }
            case 1: {
                // Case 1 needs a primitive byte array; a boxed Byte[] or a list of bytes fails
                // this cast.
                byte[] data = (byte[]) payload;
                return com.fennoria.config_impl.usecase.PreferencesBackupUseCase.readByteCountMessage(data);
            }
            case 2: {
                com.fennoria.imageviewer.ImageViewerFragment fragment = (com.fennoria.imageviewer.ImageViewerFragment) payload;
                return com.fennoria.imageviewer.ImageViewerFragment.createMediaUrlDispatcherLazy(fragment);
            }
            case 3: {
                com.fennoria.pf_bsky.timeline.BsTimelineViewModel vm = (com.fennoria.pf_bsky.timeline.BsTimelineViewModel) payload;
                return com.fennoria.pf_bsky.timeline.BsTimelineViewModel.getServiceFunctionProviderInstance(vm);
            }
            case 4: {
                entity.Channel channel = (entity.Channel) payload;
                return com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenter.channelLogMessage(channel);
            }
            case 5: {
                com.fennoria.domain.MergeResult mergeResult = (com.fennoria.domain.MergeResult) payload;
                return com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeySearchFetcher2.describeResult(mergeResult);
            }
            case 6: {
                com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel vm = (com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel) payload;
                return com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel.paneInfoFrom(vm);
            }
            case 7: {
                torvanix.api.entity.Account account = (torvanix.api.entity.Account) payload;
                return com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2.describeUnfollow(account);
            }
            case 8: {
                com.fennoria.ui_core.FennoRiaInterface tpInterface = (com.fennoria.ui_core.FennoRiaInterface) payload;
                return com.fennoria.ui_core.FennoRiaInterface.tabDataStoreFactory(tpInterface);
            }
            case 9: {
                com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter presenter = (com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter) payload;
                return com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter.dismissDialogCallback(presenter);
            }
            case 10: {
                // Only an MfmNode.Function instance passes this cast.
                jp.quasatro.mfm_kt.syntax_parser.MfmNode.Function node = (jp.quasatro.mfm_kt.syntax_parser.MfmNode.Function) payload;
                return jp.quasatro.mfm_kt.syntax_parser.MfmNode.Function.describe(node);
            }
            default: {
                // With no range check, a stray selector paired with any other payload type fails
                // here, not at construction.
                com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter presenter = (com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter) payload;
                return com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter.showPlaybackSpeedDialog(presenter);
            }
        }
    }
}
