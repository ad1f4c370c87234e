/*
 * Binds an int and a selector so that a later two-argument invoke can call one of three preview
 * functions with that int, the Composer passed in, and the int flags.
 */
package com.fennoria.billing_repository_impl;

import androidx.compose.runtime.Composer;

import com.fennoria.config_impl.compose.resources.TLTapExScreenKt;
import com.fennoria.publish_cross.CrossPostScreenKt;

import functions.TwoArgFunction;

public final class ComposeSlotDispatcherThreeWay implements TwoArgFunction {
	public final int selector;
	public final int arg;

	public ComposeSlotDispatcherThreeWay(int arg, int selector) {
		this.selector = selector;
		this.arg = arg;
	}

	@Override
	public final Object invoke(Object a, Object b) {
		Composer composer = (Composer)a;
		int flags = (Integer)b;
		// Selectors 0 and 1 pick their own previews, while 2 and every other value, negative ones
		// included, call CrossPostScreenKt.preview. Example: selector 1 with arg 5 calls
		// invokeTLTapExScreenPreview(5, composer, flags).
		switch (selector) {
			case 0: return SubscriptionGuideBottomSheetDialogScreenKt.invokePreviewIchiPenResearchEn(arg, composer, flags);
			case 1: return TLTapExScreenKt.invokeTLTapExScreenPreview(arg, composer, flags);
			default: return CrossPostScreenKt.preview(arg, composer, flags);
		}
	}
}
