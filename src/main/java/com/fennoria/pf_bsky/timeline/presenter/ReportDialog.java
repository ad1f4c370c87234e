/*
 * Captures a scope, two i1.r1_2 values, a content Function2 and a title Function0, so a Compose
 * caller can later render the report dialog footer by passing only a Composer and a boxed int.
 * Every invoke forwards all five captured values unchanged to
 * BsReportDialogPresenterKt.showFooter.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReportDialog implements Function2 {
    public final wq.e0_2 scope;
    public final Function2 content;
    public final Function0 title;
    public final i1.r1_2 onDismissRequest;
    public final i1.r1_2 onConfirm;

    /**
     * The constructor takes the two i1.r1_2 values before content and title, unlike the argument
     * order used in invoke.
     */
    public ReportDialog(wq.e0_2 scope, i1.r1_2 onDismissRequest, i1.r1_2 onConfirm, Function2 content, Function0 title) {
        this.scope = scope;
        this.content = content;
        this.title = title;
        this.onDismissRequest = onDismissRequest;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        return BsReportDialogPresenterKt.showFooter(scope, content, title, onDismissRequest, onConfirm, composer, intValue);
    }
}
