/*
 * Forwards each a(bundle, str) call to
 * SubscriptionGuideBottomSheetDialogFragment.Companion.onFragmentResult, placing the two stored
 * callbacks first and then the string and the bundle, in that order.
 */
package com.fennoria.billing_repository_impl;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kotlin.jvm.functions.Function0;

public final class FragmentResultForwarder implements s0_2 {

    public final Function0 primary;

    public final Function0 secondary;

    public FragmentResultForwarder(Function0 primary, Function0 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void a(Bundle bundle, String str) {
        SubscriptionGuideBottomSheetDialogFragment.Companion.onFragmentResult(this.primary, this.secondary, str, bundle);
    }
}
