/*
 * Adapts a fixed integer and a selector to a two-argument compose call. Invoke casts the first
 * argument to Composer, unboxes the second to an int, and passes the stored integer, composer and
 * flags to one of two preview functions.
 */
package com.fennoria.billing_repository_impl;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_lists.MstListsScreenKt;

import functions.TwoArgFunction;

public final class ComposeSlotDispatcherFallback implements TwoArgFunction {
	public final int selector;
	public final int arg;

	public ComposeSlotDispatcherFallback(int arg, int selector) {
		this.selector = selector;
		this.arg = arg;
	}

	@Override
	public final Object invoke(Object a, Object b) {
		Composer composer = (Composer)a;
		// A null second argument makes unboxing throw NullPointerException, and this happens
		// before the switch for every selector.
		int flags = (Integer)b;
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokePreviewPaidVersionJa(arg, composer, flags);
			default: return MstListsScreenKt.previewItems(arg, composer, flags);
		}
	}
}
