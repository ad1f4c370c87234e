package com.fennoria.core_compose.account_list;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import functions.NoArgFunction;
import functions.OneArgFunction;

// Forwards a fragment result to the dialog's companion handler.
public final class FragmentResultListenerAdapter implements s0_2 {
    /**
     * These are cast in order to OneArgFunction, NoArgFunction and NoArgFunction when a result
     * arrives.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public FragmentResultListenerAdapter(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The listener gets the result Bundle and request key and passes them on after the three
     * captured values, with the key before the bundle.
     */
    @Override
    public void a(Bundle result, String requestKey) {
        ((PublishAccountListDialogFragment.Companion)null).onResultReceived(
            (OneArgFunction)this.first, (NoArgFunction)this.second, (NoArgFunction)this.third, requestKey, result
        );
    }
}
