/*
 * Adapts a callback that receives a Bundle and a request key into a call on
 * PublishAccountListDialogFragment.Companion.onResultReceived, passing along three values captured
 * when the adapter was built.
 */
package com.fennoria.core_compose.account_list;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Forwards a fragment result to the dialog's companion handler.
public final class FragmentResultListenerAdapter implements s0_2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public FragmentResultListenerAdapter(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The bundle arrives first and the key second, but the forwarded call takes the three captured
     * values, then the key, then the bundle; first is cast to Function1 and the other two to
     * Function0 only when a result arrives.
     */
    @Override
    public void a(Bundle result, String requestKey) {
        ((PublishAccountListDialogFragment.Companion)null).onResultReceived(
            (Function1)this.first, (Function0)this.second, (Function0)this.third, requestKey, result
        );
    }
}
