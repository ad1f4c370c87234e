/*
 * Turns a bound target and selector into a no-argument call returning one of eleven results. Ten
 * selectors cast the target and call a static helper, and every other selector reads a value out
 * of a store's state. The fields are final, and each invoke repeats its call from scratch.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.main_usecase_impl.usecase.AndroidMigratePaneInfoUseCase;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import entity.ClipData2;

import functions.NoArgFunction;

import state.FloatStateValue;
import state.ActionContext;

import store.StoredValue;
import store.ValueStore;

import java.util.List;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import com.fennoria.domain.MergeResult;

public final class BoundSupplierDispatcherE implements NoArgFunction {
	public final int selector;
	public final Object target;

	public BoundSupplierDispatcherE(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// Example: selector 6 with a MergeResult returns mergeResultMessage for it. The same
		// selector with any other type throws ClassCastException.
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokeContinueToTrialButtonClicked((SubscriptionGuideBottomSheetDialogScreenListener)target);
			// Only the raw List type is checked by this cast, not the element type.
			case 1: return AndroidMigratePaneInfoUseCase.describeAccounts((List)target);
			case 2: return BsProfileOtherMenuPresenter.profileOtherMenuLogMessage((ActorDefsProfileViewDetailed)target);
			case 3: return MkyClipsViewModel.addClipToHomeTabMessage((ClipData2)target);
			case 4: return MkyTimelineViewModel.getUserDelegate2((MkyTimelineViewModel)target);
			case 5: return MstListsViewModel.lastRequestDelegateOf((MstListsViewModel)target);
			case 6: return SearchAroundTootsRepository.mergeResultMessage((MergeResult)target);
			case 7: return MstProfileEditScreenKt.clearErrorMessage((ActionContext)target);
			case 8: return MisskeyPublishScreenKt.onAddVersionInfo((MisskeyPublishViewModel)target);
			case 9: return MastodonPublishViewModel.createUserSelectDialogPresenter((MastodonPublishViewModel)target);
			// Selector 10 or any unlisted value goes through three casts: the target must be a
			// ValueStore, its state a FloatStateValue, and that state's value a StoredValue. A
			// failed cast throws ClassCastException, and a null target or null state throws
			// NullPointerException.
			default: return (StoredValue)((FloatStateValue)((ValueStore)target).state).getValue();
		}
	}
}
