/*
 * Carries four captured values into a Function0. On invoke it hands them, in their stored order,
 * to one of two static helpers and returns that helper's result. Kind 0 expects four strings; any
 * other kind expects a logger, a timeline view model, a note and a callback.
 */
package com.fennoria.android_core.util;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

// Shared no-arg function over four captured values; kind selects the lambda body.
public final class QuadArgInvoker implements Function0 {
    public final int kind;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final Object arg4;

    public QuadArgInvoker(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched explicitly, so every nonzero kind, negative ones included, takes the
        // default branch and needs the four differently typed values.
        switch (this.kind) {
            case 0:
                return MediaDownloadDelegate.downloadLambda((String) this.arg1, (String) this.arg2, (String) this.arg3, (String) this.arg4);
            default:
                return MkyNoteTapMenuPresenterKt.noteTapMenuLambda((MyLogger) this.arg1, (MkyTimelineViewModel) this.arg2, (fw.MkyNote) this.arg3, (Function0) this.arg4);
        }
    }
}
