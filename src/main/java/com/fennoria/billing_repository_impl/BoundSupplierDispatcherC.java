/*
 * Wraps one of nine calls behind a no-argument invoke. The constructor keeps a target and a
 * selector, and invoke casts the target to the type the selected case expects before calling the
 * matching static method and returning its result.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import entity.ClipData2;

import functions.NoArgFunction;

import state.ActionContext;

import java.util.List;

public final class BoundSupplierDispatcherC implements NoArgFunction {
	public final int selector;
	public final Object target;

	public BoundSupplierDispatcherC(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// Cases match on exact selector values 0 to 7. A mismatched target type throws
		// ClassCastException at this point, not at construction.
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokeContinueToTrialButtonLongClicked((SubscriptionGuideBottomSheetDialogScreenListener)target);
			// The cast is to the raw List type, so it checks only that the target is a list, not
			// its element type.
			case 1: return FediverseRelationDataStoreImpl.describeListSize((List)target);
			case 2: return BsBlockedUsersDialogPresenter.dismissDialogAction((BsBlockedUsersDialogPresenter)target);
			case 3: return MkyClipsViewModel.pinClipMessage((ClipData2)target);
			case 4: return MkyEmojiReactionMenuPresenter2.dismissEmojiReactionMenuAction((MkyEmojiReactionMenuPresenter2)target);
			case 5: return MstListsViewModel.serviceApiOf((MstListsViewModel)target);
			case 6: return MstProfileEditScreenKt.onCancelButtonClicked((ActionContext)target);
			case 7: return MisskeyPublishScreenKt.onAddTortaFenLink((MisskeyPublishViewModel)target);
			// Selector 8 and any other value not matched above end up here.
			default: return MastodonPublishViewModel.createCustomEmojiPickerPresenter((MastodonPublishViewModel)target);
		}
	}
}
