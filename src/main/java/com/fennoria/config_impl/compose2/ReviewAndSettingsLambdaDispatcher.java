/*
 * Sends a single-argument callback to one of two targets by kind, passing both captured objects
 * plus the argument. Kind 0 expects a String argument, with a Function1 and a MutableState
 * captured. Any other kind expects a Boolean, with a ReviewHelper and a FirebaseAnalyticsCompat
 * captured.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;

import com.fennoria.common.FirebaseAnalyticsCompat;
import com.fennoria.review.ReviewHelper;

import kotlin.jvm.functions.Function1;

public final class ReviewAndSettingsLambdaDispatcher implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReviewAndSettingsLambdaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TimelineActionSettingsScreenKt.ActionButtonSizeSelector$lambda$11((Function1) this.first, (MutableState) this.second, (String) obj);
            default:
                return ReviewHelper.checkForReviewAfterSufficientUse$lambda$3((ReviewHelper) this.first, (FirebaseAnalyticsCompat) this.second, (Boolean) obj);
        }
    }
}
