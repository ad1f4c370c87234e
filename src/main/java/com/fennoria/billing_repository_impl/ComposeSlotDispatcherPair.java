/*
 * Routes a two-argument call to one of two preview functions, forwarding the stored int unchanged
 * together with the composer and flags taken from the arguments.
 */
package com.fennoria.billing_repository_impl;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_clips.MkyClipsScreenKt;

import functions.TwoArgFunction;

public final class ComposeSlotDispatcherPair implements TwoArgFunction {
	public final int selector;
	public final int arg;

	public ComposeSlotDispatcherPair(int arg, int selector) {
		this.selector = selector;
		this.arg = arg;
	}

	@Override
	public final Object invoke(Object a, Object b) {
		Composer composer = (Composer)a;
		// Composer and flags are converted before the switch, so each selector needs a Composer
		// first and an Integer second. Selector 1, or any value other than 0, runs the clips
		// preview.
		int flags = (Integer)b;
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokePreviewTaipenEn(arg, composer, flags);
			default: return MkyClipsScreenKt.callMkyClipsScreenPreviewItems(arg, composer, flags);
		}
	}
}
