/*
 * Adapts two no-argument callbacks to the s0_2 interface. Its method a receives a Bundle and a
 * request key and hands the first callback, the second callback, the key and the bundle, in that
 * order, to onResultReceived declared on the dialog fragment's Companion.
 */
package com.fennoria.billing_repository_impl;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import functions.NoArgFunction;

public final class FragmentResultForwarder2 implements s0_2 {
	/**
	 * Both callbacks are final and fixed at construction, so every result is forwarded with the
	 * same pair.
	 */
	public final NoArgFunction firstCallback;
	public final NoArgFunction secondCallback;

	public FragmentResultForwarder2(NoArgFunction firstCallback, NoArgFunction secondCallback) {
		this.firstCallback = firstCallback;
		this.secondCallback = secondCallback;
	}

	@Override
	public final void a(Bundle bundle, String requestKey) {
		((CloudTranslationSubscriptionGuideBottomSheetDialogFragment.Companion)null).onResultReceived(firstCallback, secondCallback, requestKey, bundle);
	}
}
