/*
 * Turns a two-argument invoke into one of two composable calls on the stored target. Index 0 calls
 * AccountReorderScreenKt.errorDismissButton, and any other index calls
 * MkyProfileEditActivity.renderProfileEditScreen.
 */
package com.fennoria.core_compose.account_reorder;

import androidx.compose.runtime.Composer;

import com.fennoria.profile_edit_mky.MkyProfileEditActivity;

/**
 * Runs one of several composable lambdas bound to a captured target, chosen by index.
 */
public final /* synthetic */ class BoundInvoker implements kq.p_2 {
    public final /* synthetic */ int lambdaIndex;
    public final /* synthetic */ Object target;

    /**
     * The constructor takes the target first and the index second, the reverse of the field order,
     * so swapping them at a call site will not compile.
     */
    public /* synthetic */ BoundInvoker(Object target, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.lambdaIndex) {
            case 0:
                return AccountReorderScreenKt.errorDismissButton((AccountReorderViewModel) this.target, (Composer) composer, (Integer) changed);
            default:
                // The changed argument is cast to Integer, so callers must pass a boxed Integer or
                // the cast throws.
                return MkyProfileEditActivity.renderProfileEditScreen((MkyProfileEditActivity) this.target, (Composer) composer, (Integer) changed);
        }
    }
}
