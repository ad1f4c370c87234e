/*
 * Captures everything the subscription guide screen needs and replays it on each composable call:
 * state, coroutine scope, billing delegate and repository, view model, owner and two callbacks.
 * invoke() receives the column scope, composer and flags. It passes the eight captured values
 * followed by these three to renderDialogScreen and returns the result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fennoria.android_shared_api.BillingDelegate;
import com.fennoria.billing_repository_api.BillingRepository;
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogViewModel;

import app.dispatch2.ComponentHelpers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class SubscriptionGuideComposeFunction implements Function3 {
    /**
     * Declared as State even though the constructor takes a MutableState, so this field's type
     * only allows reading.
     */
    public final State state;
    /**
     * Separate from the ColumnScope local in invoke(), which shadows the name there; this.scope is
     * always the coroutine scope.
     */
    public final CoroutineScope scope;
    public final BillingDelegate delegate;
    public final ComponentHelpers owner;
    public final SubscriptionGuideBottomSheetDialogViewModel viewModel;
    public final BillingRepository repository;
    public final Function0 onDismiss;
    public final Function0 onPurchase;

    public SubscriptionGuideComposeFunction(
            MutableState state,
            CoroutineScope scope,
            BillingDelegate delegate,
            ComponentHelpers owner,
            SubscriptionGuideBottomSheetDialogViewModel viewModel,
            BillingRepository repository,
            Function0 onDismiss,
            Function0 onPurchase) {
        this.state = state;
        this.scope = scope;
        this.delegate = delegate;
        this.owner = owner;
        this.viewModel = viewModel;
        this.repository = repository;
        this.onDismiss = onDismiss;
        this.onPurchase = onPurchase;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ColumnScope scope = (ColumnScope) p1;
        Composer composer = (Composer) p2;
        // Unboxing throws NullPointerException if the flags argument is null.
        int flags = (Integer) p3;
        return SubscriptionGuideBottomSheet_androidKt.renderDialogScreen(
                this.state,
                this.scope,
                this.delegate,
                this.owner,
                this.viewModel,
                this.repository,
                this.onDismiss,
                this.onPurchase,
                scope,
                composer,
                flags
        );
    }
}
