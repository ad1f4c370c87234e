/*
 * Function0 holding one String, which invoke passes to
 * AndroidPagerFragmentViewModel.addNoDelayInfo$lambda$5 for variant 0 or to
 * MstTimelineFragment2.addUrlOpenInfo$lambda$14 for any other variant.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import kotlin.jvm.functions.Function0;

public final class PagerViewModelTask implements Function0 {
    public final String text;
    public final int switching_field;

    public PagerViewModelTask(String text, int variant) {
        this.switching_field = variant;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return AndroidPagerFragmentViewModel.addNoDelayInfo$lambda$5(this.text);
            default:
                return MstTimelineFragment2.addUrlOpenInfo$lambda$14(this.text);
        }
    }
}
