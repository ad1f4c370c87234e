/*
 * Adapts a two-argument Kotlin function call onto one of two static handlers, picked by the
 * integer kind fixed at construction. target is the captured object passed along, cast to whatever
 * type the chosen branch expects.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BsTimelineBiFunction implements Function2 {
    public final int kind;
    public final Object target;

    public BsTimelineBiFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onReportSubmit((BsTimelineViewModel) target, (ReportReasonType) obj, (String) obj2);
            // Every kind other than 0 lands here, so target must then be a Function0 and obj2 an
            // Integer, or the casts throw ClassCastException.
            default:
                return MkyAntennaLongClickMenuPresenterKt.antennaMenuContent((Function0) target, (Composer) obj, (Integer) obj2);
        }
    }
}
