/*
 * Forwards a two-argument invoke to one of three preview functions picked by the selector. The
 * stored int passes through as the first argument, along with the supplied Composer and flags.
 */
package com.fennoria.billing_repository_impl;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_clips.MkyClipsScreenKt;
import com.fennoria.pf_fediverse.mst_lists.MstListsScreenKt;

import functions.TwoArgFunction;

public final class ComposeSlotDispatcherTriad implements TwoArgFunction {
	public final int selector;
	public final int arg;

	public ComposeSlotDispatcherTriad(int arg, int selector) {
		this.selector = selector;
		this.arg = arg;
	}

	@Override
	public final Object invoke(Object a, Object b) {
		Composer composer = (Composer)a;
		int flags = (Integer)b;
		// Both arguments are cast before this switch, so an argument of the wrong type fails even
		// for the default case. Every selector above 1 reaches previewNoItems.
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokePreviewBluePaneJa(arg, composer, flags);
			case 1: return MkyClipsScreenKt.callMkyClipsScreenPreviewLoading(arg, composer, flags);
			default: return MstListsScreenKt.previewNoItems(arg, composer, flags);
		}
	}
}
