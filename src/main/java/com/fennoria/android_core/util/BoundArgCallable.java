/*
 * Captures one argument and an id so that a static call can run later through Function0. invoke
 * casts the stored argument to the type its branch expects and forwards it. Ids 0 to 7 have their
 * own branches, and any other id goes to the movie player track selection dialog.
 */
package com.fennoria.android_core.util;

import com.fennoria.domain.MergeResult;
import com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyNotificationFetcher2;
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;
import com.fennoria.profile_edit_mky.MkyProfileEditActivity;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Account;

public final class BoundArgCallable implements Function0 {
	/**
	 * Held untyped, so a wrong type for the chosen id shows up as a ClassCastException only when
	 * invoke runs, not at construction.
	 */
	public final Object arg;
	public final int id;

	public BoundArgCallable(Object arg, int id) {
		this.id = id;
		this.arg = arg;
	}

	@Override
	public final Object invoke() {
		switch (this.id) {
			case 0:
				return MediaDownloadDelegate.buildGalleryUpdateLog((String) this.arg);
			case 1:
				return BsProfileScreenKt.onProfileScreenDismiss((BsProfileViewModel) this.arg);
			case 2:
				return MkyProfileFragment2.runViewCreatedAction((MkyProfileFragment2) this.arg);
			case 3:
				return MisskeyNotificationFetcher2.describeResult((MergeResult) this.arg);
			case 4:
				return MastodonFragmentViewModel.loggerFrom((MastodonFragmentViewModel) this.arg);
			case 5:
				return MstFollowUnfollowPresenter2.describeFollowConfirm((Account) this.arg);
			case 6:
				return MkyProfileEditActivity.createViewModelFactory((MkyProfileEditActivity) this.arg);
			case 7:
				return FennoRiaInterface.rawDataRepositoryFactory((FennoRiaInterface) this.arg);
			// Catches ids 8 and above as well as negative ids, and sends every one of them to the
			// movie player presenter.
			default:
				return ShowMoviePlayerOptionMenuPresenter.showTrackSelectionModeDialog((ShowMoviePlayerOptionMenuPresenter) this.arg);
		}
	}
}
