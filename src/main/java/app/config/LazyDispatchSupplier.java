/*
 * Runs one of several deferred calls on a single captured object, chosen by variant. Each case
 * casts captured to the type it expects and returns that call's result unchanged.
 */
package app.config;

import com.fennoria.ads.AdDelegate;
import com.fennoria.android_main.presenter.ShowDebugMenuPresenter;
import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.db_api.model.DataId;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyChannelRenoteDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.timeline_repository_fediverse.merger.MisskeyMergerDelegate;
import functions.NoArgFunction;

public final class LazyDispatchSupplier implements NoArgFunction {
	// Selects which of the merged lambda bodies runs.
	public final int variant;
	/**
	 * Its runtime type must match what the variant's case casts to, or invoke throws
	 * ClassCastException.
	 */
	public final Object captured;

	public LazyDispatchSupplier(Object obj, int i) {
		this.variant = i;
		this.captured = obj;
	}

	@Override
	public final Object invoke() {
		switch (variant) {
			case 0:
				// Builds a new AdDelegate on every call from the delegate implementation's logger;
				// nothing is cached.
				return new AdDelegate(((FennoRiaAdDelegateImpl) this.captured).logger);
			case 1:
				// Cases 1 to 7 pass the captured owner as the only argument to a static helper.
				return ShowDebugMenuPresenter.showSubscriptionGuide((ShowDebugMenuPresenter) this.captured);
			case 2:
				return ConfigMainFragment.launchPermissionRequest((ConfigMainFragment) this.captured);
			case 3:
				return MoviePlayerViewModel.mutingLabel((MoviePlayerViewModel) this.captured);
			case 4:
				return PagerFragmentImpl.getLoggerDelegateValue((PagerFragmentImpl) this.captured);
			case 5:
				return MkyListsViewModel.lastRequestDelegateFor((MkyListsViewModel) this.captured);
			case 6:
				return MkyChannelRenoteDialogKt.dismissRenoteDialog((MkyChannelRenotePresenter) this.captured);
			case 7:
				return LegacyBlueskyPublishActivity.createPublishDelegate((LegacyBlueskyPublishActivity) this.captured);
			// Any variant outside 0 to 7, negative ones included, lands here and treats captured
			// as a DataId.
			default:
				return MisskeyMergerDelegate.describePagerId((DataId) this.captured);
        }
	}
}
