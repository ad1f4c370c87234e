/*
 * Runs one of eight calls bound at construction. Invoke switches on the final selector, casts the
 * stored target to that case's type and returns the result. Selector 6 reads a ValueSource
 * directly instead of calling a static helper.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.core_compose.FreeColorPickerDialogKt;
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;

import mky.MkyUserId;

import state.ActionContext;

import source.ValueSource;

public final class BoundSupplierDispatcherF implements NoArgFunction {
	public final int selector;
	public final Object target;

	public BoundSupplierDispatcherF(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// A mismatched selector and target pair surfaces here as a ClassCastException, since
		// nothing checks the pairing earlier.
		switch (selector) {
			case 0: return CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt.continueToTrialTap((SubscriptionGuideBottomSheetDialogScreenListener)target);
			case 1: return FreeColorPickerDialogKt.dismissFreeColorPicker((ActionContext)target);
			case 2: return MkyFavoriteListData.createRawDataRepository((MkyFavoriteListData)target);
			case 3: return MstListsFragment.describeEffect((MstListsViewModel.Effect)target);
			case 4: return MstTimelineFragment2.describeVideoPlayerEffect((MstTimelineViewModel.Effect.ShowVideoPlayer)target);
			case 5: return MastodonPublishScreenKt.onHashtagLongClick((MastodonPublishViewModel)target);
			// The value is fetched on each invoke, so later calls see whatever the source holds at
			// that time.
			case 6: return ((ValueSource)target).get();
			// Selector 7 and any unlisted value treat the target as a MkyUserId.
			default: return MkyEmojiUtil.nameEmojiCountMessage((MkyUserId)target);
		}
	}
}
