/*
 * Function0 that captures an int, two untyped values and a variant. On invoke, variant 0 passes
 * them to TabContentViewModel.updatePosition$lambda$7 with first and second as two Strings. Any
 * other variant passes them to MkyTrendScreenKt.TrendItem$lambda$1 with first as an
 * MkyTrendViewModel and second as a d0_2.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;

import fw.d0_2;

import kotlin.jvm.functions.Function0;

public final class TabContentOrTrendTask implements Function0 {
    public final Object first;
    public final Object second;
    public final int value;
    public final int switching_field;

    /**
     * The value comes before the variant in this constructor, and the int is passed first in both
     * branches.
     */
    public TabContentOrTrendTask(int value, int variant, Object first, Object second) {
        this.switching_field = variant;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return TabContentViewModel.updatePosition$lambda$7(this.value, (String) this.first, (String) this.second);
            default:
                return MkyTrendScreenKt.TrendItem$lambda$1(this.value, (MkyTrendViewModel) this.first, (d0_2) this.second);
        }
    }
}
