/*
 * Id 0 passes an Integer to TimelineDisplaySettingsScreenKt.onValueSelected, and every other id
 * passes a PrefUtil2.Editor to ReviewPreferenceRepository.applyClearCompleted, returning that
 * call's result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.review.ReviewPreferenceRepository;

import functions.OneArgFunction;

public final class PreferenceSwitchLambda implements OneArgFunction {
    public final int id;

    public PreferenceSwitchLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return TimelineDisplaySettingsScreenKt.onValueSelected((Integer) obj);
            default:
                return ReviewPreferenceRepository.applyClearCompleted((PrefUtil2.Editor) obj);
        }
    }
}
