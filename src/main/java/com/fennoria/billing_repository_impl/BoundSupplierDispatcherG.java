/*
 * Selects one of nine calls by a final selector and applies it to the bound target on each invoke.
 * Eight cases cast the target and return a static helper's result, and the last wraps the target
 * in a new ItemWrapper.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import entity.MkyNote;

import functions.NoArgFunction;
import functions.OneArgFunction;

import wrappers.ItemWrapper;

import items.WrappedItem;

public final class BoundSupplierDispatcherG implements NoArgFunction {
	public final int selector;
	public final Object target;

	public BoundSupplierDispatcherG(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// Every case reads this.target directly, and a target of the wrong type for the selector
		// fails its cast with ClassCastException. Example: selector 6 casts to OneArgFunction and
		// returns onNoneSelected's result.
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokeContinueToTrialButtonClickedAgain((SubscriptionGuideBottomSheetDialogScreenListener)this.target);
			case 1: return AndroidPagerFragmentViewModel.describeDelayStart((String)this.target);
			case 2: return ClickMenuBottomShortcutButtonPresenterDelegate.refreshShortcutButtonsAfterMenu((ClickMenuBottomShortcutButtonPresenterDelegate)this.target);
			case 3: return MkyTimelineViewModel.getAutoPagerDelegate2((MkyTimelineViewModel)this.target);
			case 4: return MkyEmojiReactionMenuPresenter2.showEmojiReactionMenuLogMessage((MkyNote)this.target);
			case 5: return MstListsViewModel.listLongClickMenuPresenterOf((MstListsViewModel)this.target);
			case 6: return SensitiveSelectDialogPresenterKt.onNoneSelected((OneArgFunction)this.target);
			case 7: return MastodonPublishViewModel.createDraftListPresenter((MastodonPublishViewModel)this.target);
			// Selector 8 and any unlisted value land here. Each invoke builds a separate
			// ItemWrapper, so two calls return two distinct objects around the same item.
			default: {
				WrappedItem item = (WrappedItem)this.target;
				return new ItemWrapper(item);
			}
		}
	}
}
